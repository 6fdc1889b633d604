package app.visitor.state

import app.state.AppState
import app.user.UserState

/**
 * Reduces an AppState to its user state, the same field StateComparator compares.
 */
internal object StateSelector : (AppState) -> UserState {

  override fun invoke(state: AppState): UserState {
    return state.userState
  }
}
