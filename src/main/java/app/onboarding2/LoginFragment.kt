/*
 * Hosts the login step of onboarding and finishes it. On resume it places one child screen
 * (password entry, password creation or code entry), chosen by the text held in the shared
 * VisitorViewModel's phoneNumberError. Registering the push token starts a chain driven by
 * observers. The device is added, then the stored e-mail is sent to the visitor profile, then the
 * stored alert is created, and each step falls through to showLoginSuccess when it has nothing to
 * do. showLoginSuccess logs analytics and, after a delay, asks the activity to remove the
 * onboarding fragments.
 */
package app.onboarding2

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.torvavan.common.model.alert.CreateAlert
import com.torvavan.common.model.device.Device
import com.torvavan.common.model.search.SearchConfigurationModel
import com.torvavan.common.model.visitor.UpdateVisitor
import com.torvavan.greenacres.R
import com.bratenex.view.onboarding.OnboardingActivity
import analytics.AnalyticsHolder
import analytics.tracking.AnalyticsTracker
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import app.common.AnalyticsEvent
import app.util.AppPrefs.PrefKey.PREFS_CURRENT_ALERT
import app.util.AppPrefs.PrefKey.PREFS_TOKEN_FIREBASE
import app.util.AppPrefs.PrefKey.PREFS_VISITOR_FULL_PHONE
import app.util.AppPrefs.PrefKey.PREFS_VISITOR_MAIL
import helpers.AppContextHolder
import viewmodel.AlertViewModel
import viewmodel.DeviceViewModel
import viewmodel.VisitorViewModel

class LoginFragment : Fragment(R.layout.fragment_onboarding_login) {

    /**
     * Together with lastPhone, keeps onResume from replacing the child on every resume. The child
     * is rebuilt only the first time or when the stored phone number has changed.
     */
    private var hasLoadedChild = false
    private var lastPhone = ""

    // Shared with the hosting activity
    private val visitorViewModel: VisitorViewModel by activityViewModels()

    /**
     * Scoped to this fragment, unlike visitorViewModel.
     */
    private val alertViewModel: AlertViewModel by viewModels()

    private val deviceViewModel: DeviceViewModel by viewModels()

    /**
     * Uses the stored Firebase token when there is one. A blank value or the literal text "null"
     * counts as absent, and a fresh token is fetched from FirebaseMessaging instead. Either way
     * the token is sent with the device id, and addDeviceState then drives restoreAlerts.
     */
    fun registerDeviceToken() {
        val token = PREFS_TOKEN_FIREBASE
        if (token.getString().isNullOrBlank() || PREFS_TOKEN_FIREBASE.getString() == "null") {
            FirebaseMessaging.getInstance().token
                .addOnCompleteListener { task ->
                    val tokenResult = task.result ?: return@addOnCompleteListener
                    deviceViewModel.fetchAddDevice(
                        Device(
                            pushToken = tokenResult,
                            deviceName = deviceViewModel.getDeviceId()
                        )
                    )
                }
        } else {
            token.getString()?.let {
                deviceViewModel.fetchAddDevice(
                    Device(
                        pushToken = it,
                        deviceName = deviceViewModel.getDeviceId()
                    )
                )
            }
        }
    }

    /**
     * A stored e-mail takes priority over a stored alert. With an e-mail, only the visitor is
     * updated here, and the alert is created later through restoreCurrentAlert. With neither,
     * login completes at once.
     */
    fun restoreAlerts() {
        val currentAlert = PREFS_CURRENT_ALERT
        val visitorMail = PREFS_VISITOR_MAIL

        when {
            null != visitorMail.getString() -> visitorViewModel.updateVisitor(
                UpdateVisitor(null, visitorMail.getString(), null, null)
            )

            null != currentAlert.getString() -> {
                // The stored alert is JSON, turned back into a CreateAlert with Gson.
                val alert = Gson().fromJson(currentAlert.getString(), CreateAlert::class.java)

                alertViewModel.fetchCreateAlert(alert)
            }

            else -> {
                showLoginSuccess()
            }
        }
    }

    fun restoreCurrentAlert() {
        val currentAlert = PREFS_CURRENT_ALERT

        if (null != currentAlert.getString()) {
            val alert = Gson().fromJson(currentAlert.getString(), CreateAlert::class.java)
            alertViewModel.fetchCreateAlert(alert)
        } else {
            showLoginSuccess()
        }
    }

    /**
     * Reached from restoreAlerts or restoreCurrentAlert when there is nothing to restore, or from
     * an alert-creation result.
     */
    fun showLoginSuccess() {
        (activity as OnboardingActivity).animateHouse(isMove = false)
        AppContextHolder.showMessage(this, getString(R.string.connexion_réussie))
        requireActivity().findViewById<Button>(R.id.buttonNextOnboarding)
            .setBackgroundResource(R.drawable.round_shape_button)
        // The event name follows the same phoneNumberError value that picked the child in
        // onResume. It therefore reflects the screen the visitor came through.
        when (visitorViewModel.phoneNumberError.value) {
            "PasswordFragment" -> {
                AnalyticsHolder.getTracker(AppContextHolder.context).logEvent(
                    "log_in_with_password",
                    bundle.BundleBuilder.of(
                        8,
                        "from_onboarding",
                        "yes"
                    ).bundle as Bundle
                )

                // Build-specific tracking, off for this flavour
                if ("northfield" == "brightview") {
                    Adjust.trackEvent(AdjustEvent(null))
                }
            }

            "CreatePasswordFragment" -> {
                AnalyticsHolder.getTracker(AppContextHolder.context).logEvent(
                    "log_in_create_password",
                    bundle.BundleBuilder.of(
                        8,
                        "from_onboarding",
                        "yes"
                    ).bundle as Bundle
                )

                if ("northfield" == "brightview") {
                    Adjust.trackEvent(AdjustEvent(null))
                }
            }

            else -> {
                AnalyticsHolder.getTracker(AppContextHolder.context)
                    .logEvent(
                        "log_in",
                        bundle.BundleBuilder.of(
                            8,
                            "from_onboarding",
                            "yes"
                        ).bundle as Bundle
                    )

                if ("northfield" == "brightview") {
                    Adjust.trackEvent(AdjustEvent("yw6daa"))
                }
            }
        }
        AnalyticsTracker.trackEvent(
            AnalyticsEvent.FINAL_SEARCH_FROM_ONBOARDING,
            AnalyticsTracker.createSearchBundle(
                resources = resources,
                searchConfiguration = SearchConfigurationModel.get(),
                isFromSearchForm = true,
            )
        )

        // After 2200 ms the onboarding fragments are removed. With the as? cast, nothing happens
        // if the fragment has lost its activity by then.
        android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({
            (activity as? OnboardingActivity)?.removeOnboardingFragments()
        }, 2200)
    }

    override fun onResume() {
        super.onResume()

        val currentPhone = PREFS_VISITOR_FULL_PHONE.getString()
        if (hasLoadedChild && lastPhone == currentPhone) return

        hasLoadedChild = true
        lastPhone = currentPhone ?: ""

        // Any other value, including null, shows the code-entry screen.
        val childFragment = when (visitorViewModel.phoneNumberError.value) {
            "PasswordFragment" -> PasswordOnboardingFragment()
            "CreatePasswordFragment" -> CreatePasswordFragment()
            else -> OnboardingCodeFragment()
        }

        // The child is tagged with its simple class name.
        childFragmentManager.beginTransaction()
            .setTransition(FragmentTransaction.TRANSIT_NONE)
            .replace(
                R.id.fragmentContainerViewOnboardingLogin,
                childFragment,
                childFragment::class.simpleName
            )
            .commit()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // These observers react to every emitted result without checking for success or error, so
        // the chain moves on whatever the outcome.
        deviceViewModel.addDeviceState.observe(viewLifecycleOwner) {
            restoreAlerts()
        }

        visitorViewModel.updateVisitorResult.observe(viewLifecycleOwner) {
            restoreCurrentAlert()
        }

        alertViewModel.createAlertResult.observe(viewLifecycleOwner) {
            showLoginSuccess()
        }
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
