/*
 * Shows the phone-number login screen. It checks the number as the user types and, when the button
 * is pressed, saves the number and asks VisitorViewModel whether it is already registered. Saving
 * means writing it to AppPrefs and dispatching UpdateSuccess to AppStore. The view model answers
 * through phoneExistsResult. The observer on that result either moves to the password screen or to
 * code verification, or shows a toast if the check failed. On large screens, a configuration
 * change resets the margins of three views from dimension resources.
 */
package onboarding

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.torvavan.common.model.visitor.Phone
import com.torvavan.common.utils.extensions.observeText
import com.torvavan.common.utils.extensions.setButtonEnabled
import com.torvavan.common.utils.extensions.setOnEditorDone
import com.torvavan.greenacres.R
import com.bratenex.view.index.MainActivity
import analytics.AnalyticsHolder
import app.common.FormValidator
import app.onboarding3.HomeFragment
import app.state.AppStore
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import helpers.AppContextHolder
import app.user.UserUpdateViewModel.UpdateSuccess
import app.util.AppPrefs
import viewbinding.viewBinding
import viewmodel.VisitorViewModel
import network.Resource
import app.livedata.observeFreshly

class PhoneLoginFragment : Fragment(R.layout.fragment_login) {

    /**
     * The binding is built by LoginBindingFactory, so the first read throws if any required view
     * is missing from the layout.
     */
    private val binding by viewBinding(LoginBindingFactory)
    private val viewModel by viewModels<VisitorViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as MainActivity).hideBottomNavigation()

        binding.run {
            // Linking the picker to the edit text lets the picker's isValidFullNumber,
            // fullNumberWithPlus and formattedFullNumber reflect the digits the user typed.
            countryCodePickerOnboardingPhone.registerCarrierNumberEditText(textInputEditTextPhoneOnboarding)
            buttonNextRegister.setButtonEnabled(false)
            buttonNextRegister.setOnClickListener {
                // When isReleaseVersion() is false, signIn(true) ignores whatever was typed and
                // uses a fixed French number.
                if (isReleaseVersion()) { signIn(false) }
                else { signIn(true) }
            }
            // Only when the picker shows France is the hint replaced, using R.string.exemple_x
            // formatted with a sample number; for every other country the hint stays as the layout
            // sets it.
            if (countryCodePickerOnboardingPhone.selectedCountryNameCode.lowercase() == "fr") {
                textInputEditTextPhoneOnboarding.hint = getString(R.string.exemple_x).format("612345678")
            }

            // Every text change runs the validation again, and its result only sets isActivated on
            // the button.
            textInputEditTextPhoneOnboarding.observeText(viewLifecycleOwner) {
                buttonNextRegister.isActivated = FormValidator.validatePhone(
                    countryCodePickerOnboardingPhone.isValidFullNumber, textInputLayoutPhoneOnboarding, textInputEditTextPhoneOnboarding, null, requireContext()
                )
            }
            // The keyboard's Done action goes through the same click listener, and so through the
            // same signIn branch, as a tap on the button.
            textInputEditTextPhoneOnboarding.setOnEditorDone {
                buttonNextRegister.callOnClick()
            }

            textViewBackRegister.setOnClickListener {
                val fragmentManager = parentFragmentManager
                // Going back replaces the container with HomeFragment and adds it to the back
                // stack, using the same four slide animations as the other transitions.
                fragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
                    .replace(R.id.fragmentContainerViewMain, HomeFragment::class.java, null, HomeFragment::class.java.simpleName)
                    .addToBackStack(HomeFragment::class.java.simpleName)
                    .commit()
            }
        }

        // Loading states are ignored. An error, or a Success without data, gives null below. For
        // example, a Success whose result has exists = true and hasPassword = false goes to the
        // SMS branch.
        viewModel.phoneExistsResult.observeFreshly(viewLifecycleOwner) { result ->
            if (result is Resource.Loading) return@observeFreshly
            val phoneExists = (result as? Resource.Success)?.data?.result
            val fragmentManager = parentFragmentManager
            val transaction = fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)

            // A missing answer means the existence check failed, so the user gets a toast and
            // stays on this screen.
            if (phoneExists == null) {
                // No transaction is committed here, so the screen stays as it is.
                AppContextHolder.showToast(this, getString(R.string.problem_phone_verification))
            } else if (phoneExists.exists && phoneExists.hasPassword) {
                // A known number with a password signs in with it.
                transaction.replace(R.id.fragmentContainerViewMain, CancelFragment::class.java, null, CancelFragment::class.java.simpleName)
                transaction.addToBackStack(CancelFragment::class.java.simpleName)
                transaction.commit()
            } else {
                // Any other number gets a code by SMS (sign-up or sign-in by code).
                AppPrefs.PrefKey.PREFS_ACCOUNT_CREATION_DATE.setLong(System.currentTimeMillis())
                // The number shown on the next screen comes from the picker's formattedFullNumber
                // and is read at the moment the answer arrives.
                transaction.replace(R.id.fragmentContainerViewMain, LoginCodeVerificationFragment.newInstance(binding.countryCodePickerOnboardingPhone.formattedFullNumber), LoginCodeVerificationFragment::class.java.simpleName)
                transaction.addToBackStack(LoginCodeVerificationFragment::class.java.simpleName)
                transaction.commit()
            }
        }
        AnalyticsHolder.getInstance(AppContextHolder.appContext).logEvent("display_phone_form", bundleOf("site_id" to "ga"))
        // Tracking only runs in one site flavour
        if ("brandalpha" == "brandbeta") {
            Adjust.trackEvent(AdjustEvent("z5kai1"))
        }
    }

    /**
     * Both branches save the phone in AppPrefs and dispatch UpdateSuccess before navigating. The
     * debug branch skips the existence check and adds the code screen on top of this fragment
     * instead of replacing it.
     */
    private fun signIn(debug: Boolean) {
        if (debug)
        {
            AppPrefs.PrefKey.PREFS_VISITOR_FULL_PHONE.setString("+33622222222")
            AppPrefs.PrefKey.PREFS_REGION_CODE.setString("fr")
            AppStore.store.dispatch(UpdateSuccess(Phone("+33622222222", "fr"), "", "", null))
            parentFragmentManager
                .beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
                .add(R.id.fragmentContainerViewMain, LoginCodeVerificationFragment.newInstance("+33 6 22 22 22 22"), LoginCodeVerificationFragment::class.java.simpleName)
                .addToBackStack(LoginCodeVerificationFragment::class.java.simpleName)
                .commit()
        }
        else {
            // The full number includes the plus sign and the country code. The region code is
            // lowercased, for example "fr", which matches the form used in the debug branch.
            val fullPhone = binding.countryCodePickerOnboardingPhone.fullNumberWithPlus
            val regionCode = binding.countryCodePickerOnboardingPhone.selectedCountryNameCode.lowercase()
            AppPrefs.PrefKey.PREFS_VISITOR_FULL_PHONE.setString(fullPhone)
            AppPrefs.PrefKey.PREFS_REGION_CODE.setString(regionCode)
            AppStore.store.dispatch(UpdateSuccess(Phone(fullPhone, regionCode), "", "", null))
            AnalyticsHolder.getInstance(AppContextHolder.appContext).logEvent("click_sign_in", bundleOf("from_onboarding" to "no"))
            if ("brandalpha" == "brandbeta")
            Adjust.trackEvent(AdjustEvent("qp9nry"))
            // The answer comes back asynchronously through phoneExistsResult, whose observer in
            // onViewCreated does the navigation.
            viewModel.fetchCheckIfPhoneExists(Phone(binding.countryCodePickerOnboardingPhone.fullNumberWithPlus, binding.countryCodePickerOnboardingPhone.selectedCountryNameCode.lowercase()))
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Margins change only on large screens, and only when a configuration change happens. On
        // other screens the layout keeps whatever values it already has.
        binding.run {
            if (AppContextHolder.isLargeScreen(this@PhoneLoginFragment)) {
                (textViewBackRegister.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    // Each view's layout params are changed in place and then assigned back to the
                    // view, so that the new margins take effect.
                    marginStart = resources.getDimensionPixelOffset(R.dimen.onboarding_button_already_margin_start)
                    topMargin = resources.getDimensionPixelOffset(R.dimen.onboarding_button_already_margin_top)
                }.also { textViewBackRegister.layoutParams = it }

                (buttonNextRegister.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    marginStart = resources.getDimensionPixelOffset(R.dimen.onboarding_button_next_margin_start_end)
                    marginEnd = resources.getDimensionPixelOffset(R.dimen.onboarding_button_next_margin_start_end)
                    bottomMargin = resources.getDimensionPixelOffset(R.dimen.onboarding_button_next_margin_bottom)
                }.also { buttonNextRegister.layoutParams = it }

                (textViewPhoneLoginTitle.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    marginStart = resources.getDimensionPixelOffset(R.dimen.onboarding_title_margin_start)
                    marginEnd = resources.getDimensionPixelOffset(R.dimen.onboarding_title_margin_end)
                    topMargin = resources.getDimensionPixelOffset(R.dimen.onboarding_title_margin_top)
                }.also { textViewPhoneLoginTitle.layoutParams = it }
            }
        }
    }
}
