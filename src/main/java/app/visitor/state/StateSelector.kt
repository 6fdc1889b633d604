package app.visitor.state

import state.VisitorState

/**
 * Reduces a VisitorState to its value, the same field StateComparator compares.
 */
internal object StateSelector : (VisitorState) -> Any {

  override fun invoke(state: VisitorState): Any {
    return state.value
  }
}
