/*
 * Requests a phone confirmation code as soon as the view is created, using the visitor's full
 * phone and region code from preferences, and keeps the validate button disabled until five
 * seconds after a code-request result arrives. Each such result also starts a 30-second countdown
 * on the resend link; when it ends, the link becomes clickable again and asks for another code.
 * Validation is handed to CreatePasswordClickListener, while a successful set-password result
 * stores the identity cookie, fetches the visitor (saved to preferences when visitorResult
 * arrives) and, after a delay, pops the back stack and opens the listing. On tablet layouts,
 * configuration changes reset the margins of the back button, validate button and title.
 */
package onboarding

import analytics.AnalyticsHolder
import android.content.res.Configuration
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateMarginsRelative
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import advert.list.ListingMainFragment
import com.bratenex.view.index.MainActivity
import com.torvavan.common.model.visitor.Phone
import com.torvavan.common.utils.extensions.disable
import com.torvavan.common.utils.extensions.enable
import com.torvavan.common.utils.extensions.setOnImeActionListener
import com.torvavan.common.utils.extensions.show
import com.torvavan.greenacres.BuildConfig
import com.torvavan.greenacres.R
import common.finishActivityWithResult
import helpers.AppContextHolder
import databinding.FragmentLoginCreatePasswordBinding
import androidx.core.os.bundleOf
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.util.AppPrefs
import viewbinding.fragmentBinding
import viewmodel.LocationViewModel
import viewmodel.SearchLocationHelper
import viewmodel.SearchSummaryViewModel
import viewmodel.VisitorViewModel
import network.Resource

class CreatePasswordFragment : Fragment(R.layout.fragment_login_create_password) {
    val binding by fragmentBinding(FragmentLoginCreatePasswordBinding::bind)
    val viewModel: VisitorViewModel by viewModels()
    private val codeViewModel: LocationViewModel by viewModels()
    private val searchLocationHelper: SearchLocationHelper by viewModels()
    private val searchSummaryViewModel: SearchSummaryViewModel by viewModels()
    /**
     * A 30-second countdown with 1-second ticks. It is created once per fragment but touches the
     * binding, so onLoginSuccess and onDestroyView cancel it: no tick comes after the view is gone.
     */
    val resendTimer = object : android.os.CountDownTimer(30000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // Whole seconds are truncated, e.g. 29400 ms gives 29; the modulo keeps the value in
            // 0..59, which a 30 s countdown never leaves.
            binding.includeCreatePassword.textViewResendCodePassword.text = String.format(getString(R.string.renvoyer_code_dans_x_s), (millisUntilFinished / 1000) % 60)
        }

        override fun onFinish() {
            // This undoes the disabling done by the resend link's click handler, so a new request
            // is possible only once the countdown has run out.
            binding.includeCreatePassword.textViewResendCodePassword.isEnabled = true
            binding.includeCreatePassword.textViewResendCodePassword.text = getString(R.string.renvoyer_code)
            binding.includeCreatePassword.textViewResendCodePassword.show()
        }
    }

    fun requestVerificationCode() {
        // The button stays disabled until the phoneCodeRequestResult observer enables it, five
        // seconds after a result for this request arrives.
        binding.buttonValidateCreatePassword.disable()
        // orEmpty turns a missing preference into an empty string rather than null, so the request
        // is still sent.
        val phoneText = AppPrefs.PrefKey.PREFS_VISITOR_FULL_PHONE.getString().orEmpty()
        val countryCode = AppPrefs.PrefKey.PREFS_REGION_CODE.getString().orEmpty()
        viewModel.fetchRequestPhoneConfirmationCode(Phone(phoneText, countryCode))
    }

    override fun onConfigurationChanged(newConfig: android.content.res.Configuration) {
        super.onConfigurationChanged(newConfig)
        // Margins are changed only for a tablet layout; on other layouts the current margins are
        // left as they are.
        if (AppContextHolder.isTabletLayout(this)) {
            // Back button Tablette
            binding.imageViewBackLoginCreatePassword.layoutParams = (binding.imageViewBackLoginCreatePassword.layoutParams as ViewGroup.MarginLayoutParams).apply {
                val startMargin = resources.getDimensionPixelOffset(R.dimen.onboarding_button_already_margin_start)
                val topMargin = resources.getDimensionPixelOffset(R.dimen.onboarding_button_already_margin_top)
                // The relative form sets start and end according to layout direction; end and
                // bottom keep their current values.
                updateMarginsRelative(startMargin, topMargin, marginEnd, bottomMargin)
            }

            // Next
            binding.buttonValidateCreatePassword.layoutParams = (binding.buttonValidateCreatePassword.layoutParams as ViewGroup.MarginLayoutParams).apply {
                val marginStart = resources.getDimensionPixelOffset(R.dimen.onboarding_button_next_margin_start_end)
                val marginEnd = resources.getDimensionPixelOffset(R.dimen.onboarding_button_next_margin_start_end)
                val marginBottom = resources.getDimensionPixelOffset(R.dimen.onboarding_button_next_margin_bottom)
                // Only the top margin keeps its current value here.
                updateMarginsRelative(marginStart, topMargin, marginEnd, marginBottom)
            }

            // Title
            binding.includeCreatePassword.textViewTitleOnboardingCreatePassword.layoutParams = (binding.includeCreatePassword.textViewTitleOnboardingCreatePassword.layoutParams as ViewGroup.MarginLayoutParams).apply {
                val startMargin = resources.getDimensionPixelOffset(R.dimen.onboarding_title_margin_start)
                val endMargin = resources.getDimensionPixelOffset(R.dimen.onboarding_title_margin_end)
                val topMargin = resources.getDimensionPixelOffset(R.dimen.onboarding_title_margin_top)
                // The bottom margin keeps its current value.
                updateMarginsRelative(startMargin, topMargin, endMargin, bottomMargin)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The result's content is not checked, so a failed request also starts the countdown and
        // re-enables the button five seconds later.
        viewModel.phoneCodeRequestResult.observe(viewLifecycleOwner) {
            resendTimer.start()
            // Exceptions thrown in this coroutine go to the view model's exceptionHandler.
            lifecycleScope.launch(viewModel.exceptionHandler) {
                delay(5000L)
                binding.buttonValidateCreatePassword.enable()
            }
        }
        // A set password signs the visitor in: the identity cookie is stored, then the visitor is
        // loaded.
        viewModel.setPasswordResult.observe(viewLifecycleOwner) {
            if (it is Resource.Success) {
                // If any link of the cookie chain is null, null is passed to setString.
                AppPrefs.PrefKey.PREFS_TOKEN_IDENTITY.setString(it.data?.result?.identityCookie?.value)
                viewModel.fetchVisitor()
                onLoginSuccess()
            }
        }
        viewModel.visitorResult.observe(viewLifecycleOwner) {
            viewModel.saveVisitorInPref()
        }
        codeViewModel.locationsByIdsResult.observe(viewLifecycleOwner) {
            // Any result of the location lookup, whatever it holds, is reported to viewModel as
            // the invitation code having been checked.
            viewModel.invitationCodeHasBeenChecked()
        }

        binding.imageViewBackLoginCreatePassword.setOnClickListener {
            requireActivity().onBackPressed()
        }
        // Touching the root clears focus from the password field; returning false lets the touch
        // event continue to other handlers.
        binding.rootLayout.setOnTouchListener { _, _ ->
            binding.includeCreatePassword.textInputEditTextCreatePassword.clearFocus()
            false
        }

        binding.includeCreatePassword.textViewResendCodePassword.paint.isUnderlineText = true
        binding.includeCreatePassword.textViewResendCodePassword.setOnClickListener {
            // Disabling the link blocks repeated taps until the countdown's onFinish enables it
            // again.
            binding.includeCreatePassword.textViewResendCodePassword.isEnabled = false
            requestVerificationCode()
        }

        // The IME action goes through the same click handler as the button, so it follows the same
        // checks.
        binding.includeCreatePassword.textInputEditTextCreatePassword.setOnImeActionListener {
            binding.buttonValidateCreatePassword.callOnClick()
        }
        binding.buttonValidateCreatePassword.setOnClickListener(CreatePasswordClickListener(this, 0))

        // The first code is requested on every view creation, so a recreated view sends another
        // request.
        requestVerificationCode()
    }

    override fun onDestroyView() {
        // The timer is cancelled before the view goes away because its callbacks write to the
        // binding.
        resendTimer.cancel()
        super.onDestroyView()
    }

    private fun onLoginSuccess() {
        resendTimer.cancel()
        binding.buttonValidateCreatePassword.setBackgroundResource(R.drawable.round_shape_button)
        AppContextHolder.showMessage(this, getString(R.string.connexion_réussie))
        AnalyticsHolder.getAnalytics(AppContextHolder.appContext).logEvent(
            "log_in_create_password",
            Bundle().apply { putString("from_onboarding", "no") })
        // In the brightleaf flavor the activity is finished with a null result; the delayed
        // navigation below is still posted and is skipped by its isAdded check once the fragment
        // is detached.
        if (BuildConfig.FLAVOR == "brightleaf") {
            finishActivityWithResult(null)
        }
        // Opens the search after 2200 ms, which gives the success message time to show. The
        // callback is not tied to the lifecycle, so it does nothing once the fragment is detached.
        Handler(Looper.getMainLooper()).postDelayed({
            // Without this check, requireActivity would throw once the fragment is no longer
            // attached.
            if (!isAdded) return@postDelayed
            // the sign-in screens leave the back stack, as after the code step
            (requireActivity() as MainActivity).popBackStackNow()
            (requireActivity() as MainActivity).handleFragmentRequest(ListingMainFragment::class.simpleName, null)
        }, 2200)
    }

    companion object {
        fun newInstance(phoneText: String, comeFrom: String): CreatePasswordFragment {
            val fragment = CreatePasswordFragment()
            val bundle = bundleOf(
                "phoneText" to phoneText,
                "comeFrom" to comeFrom)
            fragment.arguments = bundle
            return fragment
        }
    }
}
