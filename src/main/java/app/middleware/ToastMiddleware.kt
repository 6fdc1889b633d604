/*
 * Shows a MessageProvider action's string resource as a snackbar on the current activity, then
 * forwards every action.
 */
package app.middleware

import analytics.MessageProvider
import org.rekotlin.Action
import app.utils.AppUtils

class ToastMiddleware(
    private val next: (Action) -> Unit
) : (Action) -> Unit {

    override fun invoke(action: Action) {
        if (action is MessageProvider) {
            val messageRes = action.getMessageId()
            val activity = ActivityMiddlewares.currentActivity?.get()
            // Nothing is shown when no activity is held, it was collected, or the message id is
            // null.
            if (activity != null && messageRes != null) {
                AppUtils.showSnackbar(activity, activity.getString(messageRes))
            }
        }

        next(action)
    }
}
