package app.visitor.state

import state.VisitorState

/**
 * Treats two states as equal when their values match, so repeats are dropped.
 */
internal object StateComparator : (VisitorState, VisitorState) -> Boolean {

  override fun invoke(oldState: VisitorState, newState: VisitorState) =
      oldState.value == newState.value
}
