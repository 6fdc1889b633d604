package app.account

import app.state.AppState

/**
 * Passes only user state to subscribers.
 */
object AccountIdSelector : (AppState) -> Any? {
    override fun invoke(property: AppState): Any? {
        return property.userState
    }
}
