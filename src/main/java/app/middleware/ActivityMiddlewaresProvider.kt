/*
 * Middleware provider whose call returns ToastMiddlewareFactory for any arguments; the factory
 * then wraps the next dispatcher in a ToastMiddleware.
 */
package app.middleware

import org.rekotlin.Action
import org.rekotlin.StateType

object ActivityMiddlewaresProvider :
    ((Action) -> Unit, () -> StateType?) -> ((Action) -> Unit) -> ((Action) -> Unit) {

    override fun invoke(
        next: (Action) -> Unit,
        state: () -> StateType?
    ): ((Action) -> Unit) -> ((Action) -> Unit) {
        return ToastMiddlewareFactory
    }
}
