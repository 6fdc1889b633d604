package app.account

import store.AccountState

/** Treats two states as a repeat when their account entry is equal. */
object AccountStateComparator : (AccountState, AccountState) -> Boolean {
    /**
     * Returns true when accountId is unchanged, and the store skips those states, so changes to
     * any other field are not delivered.
     */
    override fun invoke(oldState: AccountState, newState: AccountState): Boolean {
        return oldState.accountId == newState.accountId
    }
}
