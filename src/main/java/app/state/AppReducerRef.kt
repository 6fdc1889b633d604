package app.state

import app.user.EmptyAction
import app.user.UserFetchViewModel
import app.user.UserState
import app.user.UserUpdateViewModel
import org.rekotlin.Action as a_2

object AppReducerRef : (a_2, AppState?) -> AppState {

    override fun invoke(action: a_2, state: AppState?): AppState {

        // The store must always supply a state; null throws IllegalArgumentException.
        requireNotNull(state)
        var userState = state.userState

        // Branches are tested in order, so an action matching several types takes only the first.
        when (action) {
            is UserFetchViewModel.FetchSuccess -> {
                // only the number of an already known phone is replaced
                action.phone?.let { number ->
                    userState = userState.copy(phone = userState.phone?.copy(number))
                }
                // Name and email are copied from the action unconditionally.
                userState = userState.copy(
                    name = action.name,
                    email = action.email
                )
            }
            is UserUpdateViewModel -> userState = userState.copy(
                state = userState.state.takeIf { it == UserUpdateViewModel.STATE_CODE_SENT }
                    ?: UserUpdateViewModel.STATE_REQUESTING
            )
            is UserUpdateViewModel.CodeSentAction -> userState = userState.copy(
                state = userState.state.takeIf { it == UserUpdateViewModel.STATE_IDLE }
                    ?: UserUpdateViewModel.STATE_CODE_SENT
            )
            is UserUpdateViewModel.UpdateSuccess -> userState = UserState(
                phone = action.phone,
                name = action.name,
                email = action.email,
                state = UserUpdateViewModel.STATE_IDLE
            )
            is UserUpdateViewModel.UpdateFailure -> {

                // A failure keeps STATE_CODE_SENT if already there; any other state falls back to
                // STATE_IDLE.
                userState = userState.copy(
                    state = userState.state.takeIf { it == UserUpdateViewModel.STATE_CODE_SENT }
                        ?: UserUpdateViewModel.STATE_IDLE
                )
            }
            is EmptyAction -> userState = userState.copy(
                state = UserUpdateViewModel.STATE_IDLE
            )
        }

        // A new AppState is returned on every call, even for unhandled actions.
        return AppState(
            userState = userState
        )
    }
}
