/*
 * Root state for the store; holds the user state, defaulting to UserState().
 */
package app.state

import app.user.UserState
import org.rekotlin.StateType

data class AppState(
    val userState: UserState = UserState()
) : StateType
