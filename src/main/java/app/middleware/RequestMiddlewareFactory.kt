/*
 * Wraps the given next dispatcher in a new RequestMiddleware.
 */
package app.middleware

import org.rekotlin.Action

object RequestMiddlewareFactory : ((Action) -> Unit) -> ((Action) -> Unit) {

    override fun invoke(next: (Action) -> Unit): (Action) -> Unit = RequestMiddleware(next)
}
