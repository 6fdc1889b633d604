/*
 * Shows the onboarding step where the visitor sets up a search alert, and turns its switches and
 * email field into a CreateAlert for the hosting OnboardingActivity. onViewCreated sets up the
 * criteria list and registers the fragment as the activity's alertProvider. onResume then
 * refreshes the title, criteria tags, stored email and periodicity label from the shared
 * SearchConfigurationModel and preferences. The activity pulls the result through getAlert, which
 * returns it, or hasAlert, which stores it as JSON through saveAlert. Both check that the
 * configuration has at least one location, and that the email is valid when email alerts are on,
 * and show a Snackbar when a check fails.
 */
package app.onboarding

import analytics.tracking.AnalyticsTracker
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.FragmentOnboardingAlertBinding
import app.common.AnalyticsEvent
import app.common.FormValidator
import app.onboarding3.TagListAdapter
import app.util.AppPrefs
import app.util.AppPrefs.PrefKey
import account.ClickRouter
import com.google.android.material.snackbar.Snackbar
import com.torvavan.common.model.alert.CreateAlert
import com.torvavan.common.model.search.SearchConfigurationModel
import com.torvavan.common.utils.extensions.hide
import com.torvavan.greenacres.R
import com.bratenex.view.onboarding.OnboardingActivity
import onboarding.checkOnboardingVisible
import viewbinding.fragmentBinding
import viewmodel.AlertViewModel
import viewmodel.SearchSummaryViewModel
import com.google.gson.Gson
import app.onboarding3.OnboardingTouchListener

class OnboardingAlertFragment : Fragment(R.layout.fragment_onboarding_alert), OnboardingActivity.AlertProvider {

    /**
     * Public, like alertViewModel, because PeriodicityUpdater reads both from outside the class.
     */
    val binding by fragmentBinding(FragmentOnboardingAlertBinding::bind)
    val alertViewModel: AlertViewModel by activityViewModels()
    private val summaryViewModel: SearchSummaryViewModel by activityViewModels()
    /**
     * Null until onViewCreated, so the safe call in onResume skips the list if the adapter has not
     * been built yet.
     */
    private var adapter: TagListAdapter? = null

    companion object {
        /**
         * The position is stored under "ARG_POSITION", but nothing in this class reads it back.
         */
        fun newInstance(position: Int): OnboardingAlertFragment =
            OnboardingAlertFragment().apply {
                arguments = Bundle().apply {
                    putInt("ARG_POSITION", position)
                }
            }
    }

    override fun onResume() {
        super.onResume()

        // A missing advert type becomes an empty string, while missing locations are passed on as
        // null.
        binding.includeLayoutAlertOnboarding.textViewAlertTitle.text = alertViewModel.buildAdvertLabel(
            SearchConfigurationModel.getInstance().value?.searchConfiguration?.advertType.orEmpty(),
            resources,
            SearchConfigurationModel.getInstance().value?.searchConfiguration?.locations
        )

        adapter?.submitList(
            summaryViewModel.getSummaryLabels(
                resources, SearchConfigurationModel.currentModel()
            )
        )

        // With an identity token and a non-blank stored mail, the field is filled and hidden, so
        // later validation checks the stored address.
        if (PrefKey.PREFS_TOKEN_IDENTITY.string != null && !PrefKey.PREFS_VISITOR_MAIL.string.isNullOrBlank()) {
            binding.includeLayoutAlertOnboarding.textInputEditTextEmailAlert.setText(PrefKey.PREFS_VISITOR_MAIL.string)
            binding.includeLayoutAlertOnboarding.textInputLayoutEmailAlert.hide()
            binding.includeLayoutAlertOnboarding.textViewAlertEmailTitle.hide()
        }

        binding.includeLayoutAlertOnboarding.textViewInfoSettingsPush.setOnClickListener(
            ClickRouter(this, 22)
        )

        binding.includeLayoutAlertOnboarding.textViewInfoSettingsPush.isActivated = true
        // Passing null when the key is absent lets getPeriodicityStringRes tell "never set" apart
        // from a stored 0, which getInt's default alone could not.
        binding.includeLayoutAlertOnboarding.textViewInfoSettingsPush.setText(
            alertViewModel.getPeriodicityStringRes(
                if (AppPrefs.sharedPreferences.contains("PREFS_ALERT_VISITOR_PERIODICITY_MAIL")) {
                    AppPrefs.sharedPreferences.getInt("PREFS_ALERT_VISITOR_PERIODICITY_MAIL", 0)
                } else {
                    null
                }
            ))

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Built before it is attached, so that submitList in onResume has a target.
        adapter = TagListAdapter(0, requireContext())
        binding.includeLayoutAlertOnboarding.recyclerViewCriteria.apply {
            layoutManager = GridLayoutManager(context, 1)
            adapter = this@OnboardingAlertFragment.adapter
        }

        (activity as OnboardingActivity).alertProvider = this

        binding.root.setOnTouchListener(OnboardingTouchListener.CONSUME_TOUCH)
    }

    /**
     * Returns the alert with the full current configuration, or null after a Snackbar. Unlike
     * hasAlert, it does not require any switch to be on: with both switches off and a location
     * set, it returns an alert with triggers from buildTriggers(false, false).
     */
    override fun getAlert(): CreateAlert? {
        val isEmailAlertsEnabled = binding.includeLayoutAlertOnboarding.switchEmailAlert.isChecked
        val isPushNotificationsAlertsEnabled = binding.includeLayoutAlertOnboarding.switchPushNotificationsAlert.isChecked
        val triggers = alertViewModel.buildTriggers(isEmailAlertsEnabled, isPushNotificationsAlertsEnabled)

        // The !! throws if the configuration or its searchConfiguration is null.
        if (SearchConfigurationModel.getInstance().value?.searchConfiguration!!.locations.isNotEmpty()) {
            if (!isEmailAlertsEnabled) {
                return CreateAlert(
                    triggers,
                    SearchConfigurationModel.getInstance().value!!,
                    true
                )
            } else {
                val validLayoutEmail = FormValidator.validateEmail(
                    binding.includeLayoutAlertOnboarding.textInputLayoutEmailAlert,
                    binding.includeLayoutAlertOnboarding.textInputEditTextEmailAlert,
                    null,
                    requireContext()
                )
                if (validLayoutEmail) {
                    // The mail is saved only once it passes validation, so onResume can prefill it
                    // next time.
                    PrefKey.PREFS_VISITOR_MAIL.string = binding.includeLayoutAlertOnboarding.textInputEditTextEmailAlert.text.toString()
                    return CreateAlert(
                        triggers,
                        SearchConfigurationModel.getInstance().value!!,
                        true
                    )
                } else {
                    Snackbar.make(
                        binding.root,
                        getString(R.string.adresse_email_est_pas_valide),
                        Snackbar.LENGTH_LONG
                    ).show()
                }
            }
        } else {
            Snackbar.make(
                binding.root,
                getString(R.string.veuillez_renseigner_au_moins_un_lieu_pour_créer_une_alerte),
                Snackbar.LENGTH_LONG
            ).show()
        }

        return null
    }

    /**
     * Returns whether onboarding may go on. With a switch on, it needs locations and, for email, a
     * valid address; it then saves the alert and returns true, otherwise it shows a Snackbar and
     * returns false. With both switches off it always returns true, either saving a trigger-only
     * alert or only tracking that no alert was made.
     */
    override fun hasAlert(): Boolean {
        val isEmailAlertsEnabled = binding.includeLayoutAlertOnboarding.switchEmailAlert.isChecked
        val isPushNotificationsAlertsEnabled = binding.includeLayoutAlertOnboarding.switchPushNotificationsAlert.isChecked
        val triggers = alertViewModel.buildTriggers(isEmailAlertsEnabled, isPushNotificationsAlertsEnabled)

        if (isEmailAlertsEnabled || isPushNotificationsAlertsEnabled) {
            if (SearchConfigurationModel.getInstance().value?.searchConfiguration!!.locations.isNotEmpty()) {
                if (!isEmailAlertsEnabled) {
                    // Built from the triggers alone, without the search configuration that
                    // getAlert passes.
                    saveAlert(CreateAlert(triggers))
                    return true
                } else {
                    val validLayoutEmail = FormValidator.validateEmail(
                        binding.includeLayoutAlertOnboarding.textInputLayoutEmailAlert,
                        binding.includeLayoutAlertOnboarding.textInputEditTextEmailAlert,
                        null,
                        requireContext()
                    )
                    if (validLayoutEmail) {
                        val createAlert = CreateAlert(triggers)
                        PrefKey.PREFS_VISITOR_MAIL.string = binding.includeLayoutAlertOnboarding.textInputEditTextEmailAlert.text.toString()
                        saveAlert(createAlert)
                        return true
                    } else {
                        Snackbar.make(
                            binding.root,
                            getString(R.string.adresse_email_est_pas_valide),
                            Snackbar.LENGTH_LONG
                        ).show()
                    }
                }
            } else {
                Snackbar.make(
                    binding.root,
                    getString(R.string.veuillez_renseigner_au_moins_un_lieu_pour_créer_une_alerte),
                    Snackbar.LENGTH_LONG
                ).show()
            }
            // Reached only after one of the Snackbars above was shown.
            return false
        } else {
            // Even with no channel chosen, an alert is still saved as long as a location exists.
            if (SearchConfigurationModel.getInstance().value?.searchConfiguration!!.locations.isNotEmpty()) {
                saveAlert(CreateAlert(triggers))
            } else {
                AnalyticsTracker.trackEvent(
                    AnalyticsEvent.DID_NOT_CREATE_ALERT_FROM_ONBOARDING,
                    AnalyticsTracker.trackOnboardingAlert(
                        resources,
                        SearchConfigurationModel.getInstance().value,
                        true
                    )
                )
            }
            return true
        }
    }

    /**
     * Overwrites any earlier alert stored in PREFS_CURRENT_ALERT, then reports the creation using
     * the alert's own propertySearch. It always returns true, and the callers here ignore the
     * value.
     */
    private fun saveAlert(createAlert: CreateAlert): Boolean {
        PrefKey.PREFS_CURRENT_ALERT.string = Gson().toJson(createAlert)
        AnalyticsTracker.trackAlertCreation(
            AnalyticsTracker.trackOnboardingAlert(
                resources,
                createAlert.propertySearch,
                true
            ),
            createAlert,
            true,
            false
        )
        return true
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Title margins are reapplied only while the onboarding screen is visible.
        if (checkOnboardingVisible(this)) {
            (activity as OnboardingActivity).applyTitleMargins(binding.textViewTitleOnboardingAlert)
        }
    }
}
