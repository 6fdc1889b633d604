package app.visitor.state

import org.rekotlin.Subscription as i_2
import app.state.AppState
import app.user.UserState

/**
 * Comparing before selecting means only value changes reach downstream.
 */
internal object RepeatStateMapper : (i_2<AppState>) -> i_2<UserState> {

  // Skips states whose value did not change, then selects the value
  override fun invoke(state: i_2<AppState>) =
      state.skipRepeats(StateComparator)
          .select(StateSelector)
}
