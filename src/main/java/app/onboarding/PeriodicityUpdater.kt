/*
 * Re-reads the stored mail periodicity and refreshes the fragment's periodicity label the same way
 * onResume does, so it needs the fragment's view binding to exist.
 */
package app.onboarding

import app.util.AppPrefs

class PeriodicityUpdater(private val fragment: OnboardingAlertFragment) : () -> Unit {
    override fun invoke() {
        fragment.binding.includeLayoutAlertOnboarding.textViewInfoSettingsPush.setText(
            fragment.alertViewModel.getPeriodicityStringRes(
                if (AppPrefs.sharedPreferences.contains("PREFS_ALERT_VISITOR_PERIODICITY_MAIL")) {
                    AppPrefs.sharedPreferences.getInt("PREFS_ALERT_VISITOR_PERIODICITY_MAIL", 0)
                } else {
                    null
                }
            ))
    }
}
