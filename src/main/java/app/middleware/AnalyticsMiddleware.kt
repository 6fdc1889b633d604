/*
 * Wraps a dispatcher so analytics actions are logged to Firebase Analytics with their parameters
 * and an optional message is shown, then every action is passed on.
 */
package app.middleware

import analytics.ReportedAction as AnalyticsAction
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import messages.show
import org.rekotlin.Action

class AnalyticsMiddleware(
    private val next: (Action) -> Unit
) : (Action) -> Unit{

    override fun invoke(action: Action) {
        if (action is AnalyticsAction) {
            val eventName = action.eventName
            val toastMessage = action.toastMessage
            val params = action.params

            Firebase.analytics.logEvent(eventName) {
                // Each params entry becomes one event parameter; an empty map logs the bare event.
                for ((key, value) in params) {
                    param(key, value)
                }
            }

            toastMessage?.let { show(it) }
        }
        // Runs for analytics and other actions alike, so the rest of the chain sees everything.
        next(action)
    }
}
