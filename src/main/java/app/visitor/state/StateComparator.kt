/*
 * Returns true, marking a repeat, when two app states hold equal user states.
 */
package app.visitor.state

import app.state.AppState

internal object StateComparator : (AppState, AppState) -> Boolean {

  override fun invoke(oldState: AppState, newState: AppState) =
      oldState.userState == newState.userState
}
