package app.visitor.state

import org.rekotlin.Subscription as i_2
import lh.m_2
import state.VisitorState

/**
 * Comparing before selecting means only value changes reach downstream.
 */
internal object RepeatStateMapper : (i_2<VisitorState>) -> i_2<Any> {

  // Skips states whose value did not change, then selects the value
  override fun invoke(state: i_2<VisitorState>) =
      i_2(m_2(state, StateComparator))
          .c(StateSelector)
}
