/*
 * Asks for the visitor's mobile number, checks it with the country code picker and decides which
 * login step follows. Every text change re-validates the number into the shared isValid flag. When
 * the activity consults isBackEnabled, a valid number is saved to the preferences and the app
 * store, logged for analytics, and sent to fetchCheckIfPhoneExists. Navigation then happens
 * asynchronously: the observer of phoneExistsResult writes the next step's name into
 * phoneNumberError and calls nextPage. The stored phone and region code are what the password step
 * later reads to sign in.
 */
package app.onboarding2

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.state.AppStore
import app.user.UserUpdateViewModel
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import com.torvavan.common.model.visitor.Phone
import com.torvavan.common.utils.extensions.observeText
import com.torvavan.common.utils.extensions.onNextAction
import com.torvavan.greenacres.R
import com.bratenex.databinding.FragmentOnboardingPhoneBinding
import com.bratenex.view.onboarding.OnboardingActivity
import app.common.FormValidator
import app.device.isTablet
import app.util.AppPrefs.PrefKey.PREFS_REGION_CODE
import app.util.AppPrefs.PrefKey.PREFS_VISITOR_FULL_PHONE
import app.util.AppPrefs.PrefKey.PREFS_VISITOR_MAIL
import app.util.AppPrefs.PrefKey.PREFS_VISITOR_NAME
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import viewbinding.fragmentBinding
import viewmodel.VisitorViewModel
import androidx.lifecycle.Observer
import app.livedata.observeFreshly
import network.Resource

class PhoneOnboardingFragment : Fragment(R.layout.fragment_onboarding_phone), OnboardingActivity.BackHandler {

    private val binding by fragmentBinding(FragmentOnboardingPhoneBinding::bind)
    private val viewModel: VisitorViewModel by activityViewModels()

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (isTablet) {
            (activity as OnboardingActivity).applyTitleMargins(binding.textViewTitleOnboardingPhone)
        }
    }

    /**
     * An empty field forces isValid to false on return to this screen, so a true left over from
     * earlier text does not carry over.
     */
    override fun onResume() {
        super.onResume()
        if (binding.textInputEditTextPhoneOnboarding.text.isNullOrEmpty()) {
            viewModel.isValid.value = false
        }

    }
    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        binding.textViewInfoOnboardingPhone.text = if ("meadowlane" == "homeview") {
            getString(R.string.bratenex_va_chercher_toutes_les_annonces_du_web_pour_vous_créez_un_compte_maintenant_avec_votre_numéro_de_portable)
        } else {
            getString(R.string.renseignez_votre_téléphone_portable_et_accédez_au_marché_international_de_immobilier)
        }

        // Linking the edit text lets the picker parse what is typed, which isValidFullNumber,
        // fullNumberWithPlus and formattedFullNumber below depend on.
        binding.countryCodePickerOnboardingPhone.registerCarrierNumberEditText(
            binding.textInputEditTextPhoneOnboarding
        )


        /**
         * Set an example number as hint for France
         */
        val countryCode =
            binding.countryCodePickerOnboardingPhone.selectedCountryNameCode.lowercase()

        // The hint is set once, from the country selected when the view is created; picking
        // another country later leaves it unchanged.
        if ("fr" == countryCode) {
            binding.textInputEditTextPhoneOnboarding.hint =
                String.format(getString(R.string.exemple_x), "612345678")

        }

        // Each edit recomputes validity, with the picker's verdict and the input layout passed in
        // for FormValidator to use.
        binding.textInputEditTextPhoneOnboarding.observeText(viewLifecycleOwner) {
            viewModel.isValid.value = FormValidator.validatePhone(
                countryCodePicker = binding.countryCodePickerOnboardingPhone.isValidFullNumber,
                phoneInputLayout = binding.textInputLayoutPhoneOnboarding,
                editText = binding.textInputEditTextPhoneOnboarding,
                userNameEditText = null,
                context = requireContext()
            )
        }

        binding.textInputEditTextPhoneOnboarding.onNextAction {
            (activity as OnboardingActivity).clickNextButton()
        }

        (activity as OnboardingActivity).backHandler = this

        // The answer of the existence check picks the login step: a known phone with a password
        // goes to the password, any other gets a code by SMS.
        viewModel.phoneExistsResult.observeFreshly(viewLifecycleOwner, Observer {
            // Only a success answer moves on; other states of the resource are ignored here.
            if (it !is Resource.Success) return@Observer
            val answer = it.data?.result
            // A null data or result counts as a phone without a password.
            viewModel.phoneNumberError.value =
                if (answer != null && answer.exists && answer.hasPassword) "PasswordFragment" else null
            (activity as OnboardingActivity).nextPage()
        })

    }

    /**
     * Returns true only for the fixed test number; for a real number it returns false even when
     * valid, because the step change waits for the existence check's answer in the observer set up
     * in onViewCreated.
     */
    override fun isBackEnabled(): Boolean {


        // Fixed test number, stored without validation
        if (binding.textInputEditTextPhoneOnboarding.getText().toString().replace(" ", "") == "622222222") {


            // This path skips validation, analytics and the existence check, but writes the same
            // preferences and store update as a real number.
            val phoneNumber = "+33622222222"
            val regionCode = "fr"

            PREFS_VISITOR_FULL_PHONE.setString(phoneNumber)
            PREFS_REGION_CODE.setString(regionCode)
            AppStore.store.dispatch(UserUpdateViewModel.UpdateSuccess(Phone(phoneNumber, regionCode), PREFS_VISITOR_NAME.getString() ?: "", PREFS_VISITOR_MAIL.getString() ?: "", null))
            viewModel.titleMessage.value = phoneNumber
            viewModel.errorMessage.value = "+33 6 22 22 22 22"
            (activity as OnboardingActivity).animateHouse(true)
            viewModel.isLoading.value = false

            return true
        }

        return if (FormValidator.validatePhone(
                countryCodePicker = binding.countryCodePickerOnboardingPhone.isValidFullNumber,
                phoneInputLayout = binding.textInputLayoutPhoneOnboarding,
                editText = binding.textInputEditTextPhoneOnboarding,
                userNameEditText = null,
                context = requireContext()
            )
        ) {

            // For example, with France selected and "6 12 34 56 78" typed, this is "+33612345678"
            // and the region code is "fr".
            val phoneNumber = binding.countryCodePickerOnboardingPhone.fullNumberWithPlus
            val regionCode =
                binding.countryCodePickerOnboardingPhone.selectedCountryNameCode.lowercase()

            // PasswordOnboardingFragment reads these two keys when it submits the password.
            PREFS_VISITOR_FULL_PHONE.setString(phoneNumber)
            PREFS_REGION_CODE.setString(regionCode)

            /**
             * Update our Phone (the kept name and email stay: the store's saver writes them back
             * to the prefs, where the sign-in reads the alert page's email)
             */
            AppStore.store.dispatch(UserUpdateViewModel.UpdateSuccess(Phone(phoneNumber, regionCode), PREFS_VISITOR_NAME.getString() ?: "", PREFS_VISITOR_MAIL.getString() ?: "", null))

            Firebase.analytics.logEvent("click_sign_in") {
                param("from_onboarding", "yes")
            }

            if ("meadowlane" == "homeview") {
                Adjust.trackEvent(AdjustEvent("qp9nry"))
            }

            // titleMessage receives the number in plus form and errorMessage its formatted form,
            // the same pair the test path sets by hand.
            viewModel.titleMessage.value = binding.countryCodePickerOnboardingPhone.fullNumberWithPlus
            viewModel.errorMessage.value = binding.countryCodePickerOnboardingPhone.formattedFullNumber
            (activity as OnboardingActivity).animateHouse(true)
            viewModel.isLoading.value = false

            // The answer comes back through phoneExistsResult and is handled by the observer set
            // up in onViewCreated.
            viewModel.fetchCheckIfPhoneExists(
                Phone(
                    binding.countryCodePickerOnboardingPhone.fullNumberWithPlus,
                    binding.countryCodePickerOnboardingPhone.selectedCountryNameCode.lowercase()
                )
            )


            return false
        } else {
            // An invalid number shakes the form and shows a long snackbar, and the step does not
            // change.
            binding.constraintLayoutOnboardingPhone.startAnimation(
                AnimationUtils.loadAnimation(
                    context,
                    R.anim.shake
                )
            )
            Snackbar.make(
                binding.root,
                getString(R.string.veuillez_renseigner_un_numéro_de_téléphone),
                Snackbar.LENGTH_LONG
            ).show()

            viewModel.isLoading.value = true
            return false
        }
    }

    companion object {

    }
}
