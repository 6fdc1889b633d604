package app.account

import app.state.AppState

/** Treats two states as a repeat when their user state is equal. */
object AccountStateComparator : (AppState, AppState) -> Boolean {
    /**
     * Returns true when user state is unchanged, and the store skips those states, so changes to
     * any other field are not delivered.
     */
    override fun invoke(oldState: AppState, newState: AppState): Boolean {
        return oldState.userState == newState.userState
    }
}
