/*
 * Holds the current activity that ToastMiddleware reads, and exposes the toast middleware
 * provider.
 */
package app.middleware

import android.app.Activity
import org.rekotlin.Action
import org.rekotlin.StateType
import java.lang.ref.WeakReference

object ActivityMiddlewares {

    /**
     * Weak, so holding it does not keep a finished activity alive; null until assigned.
     */
    var currentActivity: WeakReference<Activity>? = null

    val middleware: ((Action) -> Unit, () -> StateType?) -> ((Action) -> Unit) -> ((Action) -> Unit) =
        ActivityMiddlewaresProvider
}
