/*
 * Starts execute() of each BaseViewModel action in a coroutine, then forwards every action.
 */
package app.middleware

import analytics.BaseViewModel
import kotlinx.coroutines.launch
import org.rekotlin.Action

class RequestMiddleware(
    private val next: (Action) -> Unit
) : (Action) -> Unit {

    override fun invoke(action: Action) {
        if (action is BaseViewModel) {
            // launch returns at once, so next runs before execute completes.
            AppMiddlewares.scope.launch { action.execute() }
        }
        next(action)
    }
}
