package advert

import androidx.fragment.app.FragmentManager
import app.alerts.modal.AlertSaveAction
import app.alerts.modal.AlertSettingsFragment
import app.alerts.modal.PeriodicityModalBottomSheet

/** Opens the periodicity sheet of an alert; the choice is saved with the alert update. */
fun FragmentManager.openDialogAlertPeriodicity(fragment: AlertSettingsFragment) {
    // The sheet opens on the fragment's current periodicity, and its save action is bound to that
    // same fragment.
    val bottomSheet = PeriodicityModalBottomSheet(fragment.periodicity, AlertSaveAction(fragment))
    bottomSheet.show(this, bottomSheet.tag)
}
