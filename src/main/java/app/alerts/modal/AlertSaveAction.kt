/*
 * Rebuilds an alert's triggers and sends an alert update when invoked, reading the current alert
 * from the settings fragment passed in. If that fragment holds no alert response, nothing happens.
 */
package app.alerts.modal

import app.util.AppPrefs
import com.torvavan.common.model.alert.AlertResponse
import com.torvavan.common.model.alert.AlertUpdate
import com.torvavan.common.model.alert.Trigger
import com.torvavan.common.model.alert.UpdateAlert

class AlertSaveAction(
    private val viewModel: AlertSettingsFragment,
) : Function0<Unit> {
    override fun invoke() {
        val alert: AlertResponse? = viewModel.alertResponse

        alert?.let {
            val triggers = it.alert.triggers ?: mutableListOf<Trigger>()

            // Existing triggers decide which media stay enabled. For example, a single trigger
            // with medium "mail" gives mail=true and push=false, while a null list counts as
            // empty, so both are false.
            val mail = triggers.any { trigger -> trigger.medium == "mail" }
            val push = triggers.any { trigger -> trigger.medium == "push" }

            val newTriggerList =
                viewModel.alertViewModel.buildTriggers(
                    mail = mail,
                    push = push,
                )

            val storedPeriodicity =
                if (AppPrefs.sharedPreferences.contains("PREFS_ALERT_VISITOR_PERIODICITY_MAIL")) {
                    AppPrefs.sharedPreferences.getInt("PREFS_ALERT_VISITOR_PERIODICITY_MAIL", 0)
                } else {
                    null
                }
            // Periodicity is the value saved by the periodicity sheet, or 1 when that key was
            // never written.
            val periodicity = storedPeriodicity ?: 1

            viewModel.periodicity = periodicity

            // Replaces the fragment's triggers in place with the rebuilt list.
            viewModel.triggers.clear()
            viewModel.triggers.addAll(newTriggerList)

            val criteria = it.alert.criteria ?: ""

            viewModel.alertViewModel.fetchUpdateAlert(
                UpdateAlert(
                    criteria = criteria,
                    alert =
                        AlertUpdate(
                            propertySearch = it.propertySearch,
                            triggers = newTriggerList,
                        ),
                ),
            )
        }
    }
}
