/*
 * Middleware provider whose call returns AnalyticsMiddlewareFactory for any arguments; the factory
 * wraps the next dispatcher in an AnalyticsMiddleware.
 */
package app.middleware

import org.rekotlin.Action
import org.rekotlin.StateType

object AnalyticsMiddlewaresProvider :
    ((Action) -> Unit, () -> StateType?) -> ((Action) -> Unit) -> ((Action) -> Unit) {

    override fun invoke(
        next: (Action) -> Unit,
        state: () -> StateType?
    ): ((Action) -> Unit) -> ((Action) -> Unit) {
        return AnalyticsMiddlewareFactory
    }
}
