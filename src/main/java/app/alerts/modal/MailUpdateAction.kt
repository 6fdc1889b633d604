/*
 * When invoked, sends a visitor update carrying the mail saved in preferences by the email sheet,
 * with all other fields null; the cast throws unless the view model is a VisitorViewModel.
 */
package app.alerts.modal

import app.util.AppPrefs
import com.torvavan.common.model.visitor.UpdateVisitor
import viewmodel.VisitorViewModel

class MailUpdateAction(
    private val viewModel: AlertSettingsFragment,
) : Function0<Unit> {
    override fun invoke() {
        (viewModel.propertySearchViewModel as VisitorViewModel).fetchUpdateVisitor(
            UpdateVisitor(
                null,
                AppPrefs.PrefKey.PREFS_VISITOR_MAIL.getString(),
                null,
                null,
            ),
        )
    }
}
