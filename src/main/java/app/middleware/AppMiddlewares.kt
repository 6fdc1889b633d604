/*
 * Holds the coroutine scope RequestMiddleware launches into and exposes the request middleware
 * provider.
 */
package app.middleware

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.rekotlin.Action
import org.rekotlin.StateType

object AppMiddlewares {

    /**
     * SupervisorJob keeps one failed child from cancelling its siblings.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    val middleware: ((Action) -> Unit, () -> StateType?) -> ((Action) -> Unit) -> ((Action) -> Unit) =
        AppMiddlewaresProvider
}
