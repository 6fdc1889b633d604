/*
 * Exposes AnalyticsMiddlewaresProvider as the analytics middleware entry point.
 */
package app.middleware

import org.rekotlin.Action
import org.rekotlin.StateType

object AnalyticsMiddlewares {

    val middleware: ((Action) -> Unit, () -> StateType?) -> ((Action) -> Unit) -> ((Action) -> Unit) =
        AnalyticsMiddlewaresProvider
}
