package app.account

import store.AccountState

/**
 * Passes only accountId to subscribers.
 */
object AccountIdSelector : (AccountState) -> Any? {
    override fun invoke(property: AccountState): Any? {
        return property.accountId
    }
}
