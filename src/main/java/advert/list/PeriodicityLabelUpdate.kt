/*
 * Sets the alert info text from the string resource the alert view model picks for the stored
 * visitor mail periodicity.
 */
package advert.list

import app.util.AppPrefs

class PeriodicityLabelUpdate(
    private val owner: ListingMainFragment
) : Function0<Unit> {
    override fun invoke() {
        owner.binding.layoutBottomSheetAlert.layoutAlert.textViewInfoSettingsPush.setText(
            owner.alertViewModel.getPeriodicityStringRes(
                if (AppPrefs.sharedPreferences.contains("PREFS_ALERT_VISITOR_PERIODICITY_MAIL")) {
                    // The contains check passes null when no value is stored, so a missing
                    // preference stays distinct from a stored 0.
                    AppPrefs.sharedPreferences.getInt(
                        "PREFS_ALERT_VISITOR_PERIODICITY_MAIL",
                        0
                    )
                } else null
            )
        )
    }
}
