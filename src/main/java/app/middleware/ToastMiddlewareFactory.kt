/*
 * Wraps the given next dispatcher in a new ToastMiddleware.
 */
package app.middleware

import org.rekotlin.Action

object ToastMiddlewareFactory : ((Action) -> Unit) -> ((Action) -> Unit) {

    override fun invoke(next: (Action) -> Unit): (Action) -> Unit = ToastMiddleware(next)
}
