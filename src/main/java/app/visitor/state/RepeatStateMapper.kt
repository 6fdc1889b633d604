package app.visitor.state

import org.rekotlin.Subscription
import app.state.AppState
import app.user.UserState

/**
 * Comparing before selecting means only value changes reach downstream.
 */
internal object RepeatStateMapper : (Subscription<AppState>) -> Subscription<UserState> {

  // Skips states whose value did not change, then selects the value
  override fun invoke(state: Subscription<AppState>) =
      state.skipRepeats(StateComparator)
          .select(StateSelector)
}
