/*
 * Reducer for the app store: it takes an action and the current AppState and returns a new
 * AppState whose user state reflects that action. A fetch success merges name, email and phone
 * number into the existing user. Update actions move the status between Loading, Requires2FA and
 * Success, and an update success replaces the whole user. Actions not matched leave the user state
 * unchanged.
 */
package app.state

import app.user.EmptyAction
import app.user.Status
import app.user.UserFetchViewModel
import app.user.UserState
import app.user.UserUpdateViewModel
import org.rekotlin.Action

object AppReducerRef : (Action, AppState?) -> AppState {

    override fun invoke(action: Action, state: AppState?): AppState {

        // A null state throws IllegalArgumentException, so the store must always be given an
        // initial state.
        requireNotNull(state)
        var userState = state.userState

        // Branches are tried from top to bottom. For example, a UserUpdateViewModel action keeps
        // Requires2FA when the status is already Requires2FA, and turns a Success status into
        // Loading.
        when (action) {
            is UserFetchViewModel.Success -> {
                // only the number of an already known phone is replaced
                action.phone?.let { number ->
                    userState = userState.copy(phone = userState.phone?.copy(number))
                }
                userState = userState.copy(
                    name = action.name,
                    email = action.email
                )
            }
            is UserUpdateViewModel -> userState = userState.copy(
                status = userState.status.takeIf { it == Status.Requires2FA }
                    ?: Status.Loading
            )
            is UserUpdateViewModel.CodeSentAction -> userState = userState.copy(
                status = userState.status.takeIf { it == Status.Success }
                    ?: Status.Requires2FA
            )
            is UserUpdateViewModel.UpdateSuccess -> userState = UserState(
                phone = action.phone,
                name = action.name,
                email = action.email,
                status = Status.Success
            )
            is UserUpdateViewModel.Failure -> {

                // A failure keeps Requires2FA if already there; any other state falls back to
                // Success.
                userState = userState.copy(
                    status = userState.status.takeIf { it == Status.Requires2FA }
                        ?: Status.Success
                )
            }
            is EmptyAction -> userState = userState.copy(
                status = Status.Success
            )
        }

        // The new AppState is built from userState alone.
        return AppState(
            userState = userState
        )
    }
}
