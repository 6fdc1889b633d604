/*
 * Wraps the given next dispatcher in a new AnalyticsMiddleware.
 */
package app.middleware

import org.rekotlin.Action

object AnalyticsMiddlewareFactory : ((Action) -> Unit) -> ((Action) -> Unit) {

    override fun invoke(next: (Action) -> Unit): (Action) -> Unit = AnalyticsMiddleware(next)
}
