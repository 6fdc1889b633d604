/*
 * Drives the phone-code step: on the first resume it asks the activity-scoped VisitorViewModel to
 * send a code, and each signUpResult starts a 30-second resend countdown. The code is submitted
 * through submitCode, either by CodeTextWatcher once four characters are typed or through onNext,
 * the ButtonListener callback registered with OnboardingActivity. signInResult then either stores
 * the identity cookie and hands off to LoginFragment, or marks the pin field as an error and
 * clears it. countdownRunning is shared by the timer, the resend link and onDestroyView.
 */
package app.onboarding2

import android.content.res.Configuration
import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.livedata.observeFreshly
import app.util.AppPrefs
import com.google.android.material.color.MaterialColors
import com.torvavan.common.model.search.SearchConfigurationModel
import com.torvavan.common.model.visitor.Phone
import com.torvavan.common.model.visitor.PhoneCode
import com.torvavan.common.model.visitor.PhoneSignUp
import com.torvavan.common.utils.extensions.hide
import com.torvavan.common.utils.extensions.show
import com.torvavan.greenacres.R
import com.bratenex.databinding.FragmentOnboardingCodeBinding
import com.bratenex.view.onboarding.OnboardingActivity
import logging.Logger
import onboarding.FragmentUiHelper
import network.Resource
import com.google.android.material.snackbar.Snackbar
import helpers.AppContextHolder
import viewbinding.fragmentBinding
import viewmodel.VisitorViewModel

class OnboardingCodeFragment : Fragment(R.layout.fragment_onboarding_code),
    OnboardingActivity.ButtonListener {

    private var termsAccepted: Boolean = false

    private var hasResentCode = false
    /**
     * True from a signUpResult emission until the timer finishes or the view is destroyed; while
     * it is true, taps on the resend link are ignored.
     */
    private var countdownRunning = false
    /**
     * Set on the first onResume, so the initial code request goes out once per fragment instance
     * even though onResume runs again after every pause.
     */
    var codeRequested = false

    val binding by fragmentBinding(FragmentOnboardingCodeBinding::bind)

    /**
     * Activity-scoped, so the phone number is read from its titleMessage rather than passed to
     * this fragment.
     */
    val viewModel: VisitorViewModel by activityViewModels()

    override fun onNext() {
        submitCode()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (AppContextHolder.isSplitLayout(this)) {
            val onboardingActivity = activity as OnboardingActivity
            onboardingActivity.applyTitleMargins(binding.textViewTitleOnboardingCode)
        }
    }

    override fun onResume() {
        super.onResume()
        if (!codeRequested) {
            codeRequested = true
            sendPhoneSignUp()
        }
        // Focus returns to the pin field on every resume, including after CodeTextWatcher has
        // cleared it.
        binding.pinViewOnboardingCode.requestFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val string: SpannableString = if ("northapp" == "southapp") {
            SpannableString(
                String.format(
                    getString(R.string.autorise_bratenex_à_accompagner_dans_ma_recherche_de_bien_et_accepte_les_x_ainsi_que_la_x),
                    getString(R.string.cgu),
                    getString(R.string.politique_de_confidentialité_et_utilisation_des_données_personnelles)
                )
            )
        } else {
            SpannableString(
                String.format(
                    getString(R.string.accepte_les_x_ainsi_que_la_x),
                    getString(R.string.conditions_générales_utilisation),
                    getString(R.string.politique_de_confidentialité_et_utilisation_des_données_personnelles)
                )
            )
        }

        val termsOfUse = TermsOfUseSpan(this)
        val privacyPolicy = PrivacyPolicySpan(this)

        // Span offsets are taken from the placeholder positions in the unformatted text
        if ("northapp" == "southapp") {
            string.setSpan(
                termsOfUse,
                getString(R.string.autorise_bratenex_à_accompagner_dans_ma_recherche_de_bien_et_accepte_les_x_ainsi_que_la_x).indexOf(
                    '%'
                ),
                getString(R.string.autorise_bratenex_à_accompagner_dans_ma_recherche_de_bien_et_accepte_les_x_ainsi_que_la_x).indexOf(
                    '%'
                ) + getText(R.string.cgu).length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            string.setSpan(
                privacyPolicy,
                getString(R.string.autorise_bratenex_à_accompagner_dans_ma_recherche_de_bien_et_accepte_les_x_ainsi_que_la_x).indexOf(
                    '2'
                ) + getText(R.string.cgu).length - 5,
                string.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else {
            // The terms span starts where the first placeholder starts, because nothing before
            // that point changes during formatting, and it ends after the inserted terms text. For
            // example, a placeholder at index 12 and a 20-character terms text give the span 12 to
            // 32.
            string.setSpan(
                termsOfUse,
                getString(R.string.accepte_les_x_ainsi_que_la_x).indexOf('%'),
                getString(R.string.accepte_les_x_ainsi_que_la_x).indexOf(
                    '%'
                ) + getText(R.string.conditions_générales_utilisation).length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // The privacy span runs from the second inserted text to the end of the string. If the
            // placeholders are written %1$s and %2$s, the second '%' sits one character before its
            // '2', and replacing the four-character first placeholder shifts it by length minus 4,
            // hence indexOf('2') + length - 5. With the '2' at 40 and a 20-character terms text,
            // the span starts at 55.
            string.setSpan(
                privacyPolicy,
                getString(R.string.accepte_les_x_ainsi_que_la_x).indexOf('2') + getText(
                    R.string.conditions_générales_utilisation
                ).length - 5,
                string.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding.textViewCheckBoxCode.text = string
        binding.textViewCheckBoxCode.movementMethod = LinkMovementMethod.getInstance()

        binding.pinViewOnboardingCode.addTextChangedListener(CodeTextWatcher(this))

        binding.textViewResendCode.paint.isUnderlineText = true
        binding.textViewResendCode.setOnClickListener {
            // Taps are ignored while the countdown runs, so a new code can be requested only after
            // the 30 seconds have passed.
            if (countdownRunning) return@setOnClickListener
            sendPhoneSignUp()
        }

        viewModel.signUpResult.observeFreshly(
            viewLifecycleOwner,
            Observer {
                Logger.d("code send")
                binding.imageViewProgress.hide()
                binding.textViewResendCode.show()
                countdownRunning = true
                resendTimer.start()
            }
        )
        Logger.i("observerCodeSend")
        viewModel.phoneCodeRequestResult.observe(viewLifecycleOwner, Observer {
            Logger.i("Onboarding")
        })

        viewModel.signInResult.observe(
            viewLifecycleOwner,
            Observer {
                // Success stores the identity cookie, which the headers send from now on, and the
                // login screen goes on with the device and the visitor.
                if (it is Resource.Success) {
                    AppPrefs.PrefKey.PREFS_TOKEN_IDENTITY.setString(it.data?.result?.identityCookie?.value)
                    // the countdown ends here: the wizard closes, and a tick would reach no view
                    resendTimer.cancel()
                    (parentFragment as? LoginFragment)?.registerDeviceToken()
                    return@Observer
                }
                // A result that is neither Success nor Error changes nothing.
                if (it !is Resource.Error) return@Observer
                binding.pinViewOnboardingCode.setLineColor(
                    MaterialColors.getColor(
                        binding.pinViewOnboardingCode,
                        R.attr.colorOnErrorContainer
                    )
                )
                // Clearing the field lets the visitor retype the code; CodeTextWatcher then sees
                // length 0 and does not submit again.
                binding.pinViewOnboardingCode.text = null
            }
        )

        val otpActivity = activity as OnboardingActivity
        // Registers this fragment with the activity, whose button callback is onNext, which
        // submits the code.
        otpActivity.buttonListener = this
    }

    override fun onDestroyView() {
        // The timer is cancelled along with the view because onTick and onFinish write to the
        // binding.
        resendTimer.cancel()
        countdownRunning = false
        super.onDestroyView()
    }

    /**
     * Sends the phone number from titleMessage with the saved region code, falling back to empty
     * strings for either, plus the language mapped from the search configuration's culture.
     */
    fun sendPhoneSignUp() {
            viewModel.fetchSignUp(
                PhoneSignUp(
                    Phone(
                        viewModel.titleMessage.value ?: "",
                        AppPrefs.PrefKey.PREFS_REGION_CODE.getString() ?: ""
                    ),
                    app.utils.AppUtils.mapLanguageCode(
                        SearchConfigurationModel.getInstance().value?.searchConfiguration?.cultureId
                    )
                )
            )
    }

    fun submitCode() {

        // A blank or whitespace-only code is rejected with a snackbar before any request is made.
        if (binding.pinViewOnboardingCode.text.toString().isBlank()) {
            FragmentUiHelper.showSnackbar(
                this,
                R.string.veuillez_renseigner_un_code,
                binding.rootLayout,
                Snackbar.LENGTH_LONG
            )
            return
        }

        if (!binding.checkBoxCode.isChecked && !termsAccepted) {
            FragmentUiHelper.showSnackbar(
                this,
                R.string.vous_devez_accepter_les_conditions_utilisation_avant_de_vous_inscrire,
                binding.rootLayout,
                Snackbar.LENGTH_LONG
            )
            return
        }
        viewModel.fetchSignIn(
            PhoneCode(
                binding.pinViewOnboardingCode.text.toString(),
                Phone(
                    viewModel.titleMessage.value ?: "",
                    AppPrefs.PrefKey.PREFS_REGION_CODE.getString() ?: ""
                )
            )
        )
        // isLoading is reset as soon as the call has started, not when signInResult arrives.
        viewModel.isLoading.value = false
    }

    /**
     * Counts 30 seconds in one-second ticks; each tick shows the seconds left on the link, and
     * onFinish restores the resend text and clears countdownRunning.
     */
    val resendTimer = object : CountDownTimer(30000, 1000) {
        override fun onFinish() {
            countdownRunning = false
            binding.textViewResendCode.text = getString(R.string.renvoyer_code)
            binding.textViewResendCode.show()
        }

        override fun onTick(millisUntilFinished: Long) {
            // Gives whole seconds left, so 29400 ms gives 29; the modulo by 60 leaves any value
            // under a minute unchanged.
            val f = (millisUntilFinished / 1000) % 60
            binding.textViewResendCode.text =
                String.format(getString(R.string.renvoyer_code_dans_x_s), f)
        }
    }
}
