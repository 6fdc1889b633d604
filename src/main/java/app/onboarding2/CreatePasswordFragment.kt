/*
 * Handles the step where a visitor sets a password with a confirmation code sent by SMS to the
 * stored phone. On first resume it requests a code. A successful request starts a 30 s countdown
 * that keeps the resend link disabled, and the link itself requests again, clears the PIN and
 * restarts the countdown. Nothing here sends the form on its own: the hosting activity calls
 * refresh(), which checks the fields and sends code, phone and new password through the
 * activity-scoped VisitorViewModel. The set-password result then marks the field, shows an error
 * message, or stores the identity cookie and hands over to the activity's login-success screen.
 */
package app.onboarding2

import android.content.res.Configuration
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.google.android.material.snackbar.Snackbar
import com.torvavan.common.model.visitor.Phone
import com.torvavan.common.model.visitor.PhoneCode
import com.torvavan.common.utils.extensions.disableView
import com.torvavan.common.utils.extensions.enableView
import com.torvavan.common.utils.extensions.onTextChanged
import com.torvavan.common.utils.extensions.pressedBackgroundAnimator
import com.torvavan.common.utils.extensions.showView
import com.torvavan.greenacres.R
import com.bratenex.databinding.FragmentOnboardingCreatePasswordBinding
import com.bratenex.view.onboarding.OnboardingActivity
import app.util.AppPrefs.PrefKey.PREFS_REGION_CODE
import app.util.AppPrefs.PrefKey.PREFS_TOKEN_IDENTITY
import app.util.AppPrefs.PrefKey.PREFS_VISITOR_FULL_PHONE
import helpers.AppContextHolder
import network.Resource
import viewbinding.fragmentBinding
import viewmodel.VisitorViewModel

class CreatePasswordFragment : Fragment(R.layout.fragment_onboarding_create_password),
    OnboardingActivity.Refreshable {

    val binding by fragmentBinding(FragmentOnboardingCreatePasswordBinding::bind)

    /**
     * Lives on the fragment, not on its view, so a view rebuilt on return does not request a
     * second code. It is set before the request, so the request is tried only once.
     */
    private var phonePrefilled = false

    /**
     * Scoped to the activity, so the code and set-password results are shared with the other
     * onboarding screens that use the same model.
     */
    private val viewModel: VisitorViewModel by activityViewModels()

    /**
     * Counts down 30 s in 1 s steps, blocking resend until it finishes; ms / 1000 % 60 turns 29000
     * ms into 29. It touches the binding, so onDestroyView cancels it.
     */
    val resendTimer = object : CountDownTimer(30_000, 1_000) {
        override fun onTick(ms: Long) {
            binding.textViewResendCodePassword.text =
                String.format(getString(R.string.renvoyer_code_dans_x_s), (ms / 1000) % 60)
        }

        override fun onFinish() {
            binding.textViewResendCodePassword.text = getString(R.string.renvoyer_code)
            binding.textViewResendCodePassword.enableView()
        }
    }

    /**
     * Target of the activity's Refreshable hook. The fragment registers itself as that target at
     * the end of onViewCreated.
     */
    override fun refresh() = submitPassword()

    /**
     * Missing prefs become empty strings, so the request is still sent, with an empty number or
     * region.
     */
    fun loadVisitorPhone() {
        viewModel.fetchRequestPhoneConfirmationCode(
            Phone(
                number = PREFS_VISITOR_FULL_PHONE.getString() ?: "",
                regionCode = PREFS_REGION_CODE.getString() ?: ""
            )
        )
    }

    /**
     * Checks run in order and stop at the first failure: empty password, then a password shorter
     * than 3 characters ("ab" fails, "abc" passes), then an empty PIN. The request is built only
     * when all three pass.
     */
    fun submitPassword() {
        when {
            binding.textInputEditTextCreatePassword.text.isNullOrBlank() ->
                binding.textInputLayout.error = getString(R.string.le_champ_ne_peut_pas_être_vide)

            binding.textInputEditTextCreatePassword.text.toString().length < PASSWORD_MIN_LENGTH ->
                binding.textInputLayout.error =
                    resources.getString(R.string.le_mot_de_passe_doit_faire_x_caractères_minimun)
                        .format(PASSWORD_MIN_LENGTH)

            // A missing PIN is reported in a snackbar, not as an error on the password field.
            binding.pinView.text.toString().isBlank() ->
                Snackbar.make(
                    binding.rootLayout,
                    getString(R.string.veuillez_renseigner_un_code),
                    Snackbar.LENGTH_LONG
                ).show()

            else -> {
                val request = PhoneCode(
                    code = binding.pinView.text.toString(),
                    phone = Phone(
                        number = PREFS_VISITOR_FULL_PHONE.getString() ?: "",
                        regionCode = PREFS_REGION_CODE.getString() ?: ""
                    ),
                    newPassword = binding.textInputEditTextCreatePassword.text.toString()
                )
                viewModel.fetchSetPassword(request)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Title margins are re-applied only on tablets. The cast expects the host to be
        // OnboardingActivity.
        if (AppContextHolder.isTablet(this)) {
            (activity as OnboardingActivity).applyTitleMargins(binding.textViewTitleOnboardingCreatePassword)
        }
    }

    override fun onResume() {
        super.onResume()
        (activity as OnboardingActivity).binding.logoImage?.showView()
        // Loading is switched on at every resume, whether or not a code request follows.
        viewModel.isLoading.value = true
        if (!phonePrefilled) {
            phonePrefilled = true
            loadVisitorPhone()
        }
        // Focus goes to the PIN so the code can be typed straight away.
        binding.pinView.requestFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tapping the background takes focus from the password field. Returning false leaves the
        // touch unconsumed, so other handling still runs.
        binding.rootLayout.setOnTouchListener { _, _ ->
            binding.textInputEditTextCreatePassword.clearFocus()
            false
        }

        binding.textViewResendCodePassword.apply {
            paint.isUnderlineText = true
            setOnClickListener {
                binding.root.run {
                    pressedBackgroundAnimator(R.color.transparent)
                    viewModel.fetchRequestPhoneConfirmationCode(
                        Phone(
                            number = PREFS_VISITOR_FULL_PHONE.getString() ?: "",
                            regionCode = PREFS_REGION_CODE.getString() ?: ""
                        )
                    )
                    // The old PIN is cleared so a code from an earlier SMS is not sent with the
                    // new one.
                    binding.pinView.setText("")

                    resendTimer.start()

                    binding.textViewResendCodePassword.disableView()
                }
            }
        }

        // Every edit clears the previous error; the form is sent only when the activity calls
        // refresh().
        binding.textInputEditTextCreatePassword.onTextChanged { binding.textInputLayout.error = null }

        viewModel.phoneCodeRequestResult.observe(viewLifecycleOwner) {
            // The timer starts only once the code has been sent.
            if (it is Resource.Success) {
                resendTimer.start()
                binding.textViewResendCodePassword.disableView()
            }
        }

        viewModel.setPasswordResult.observe(viewLifecycleOwner) {
            binding.run {
                // The PIN is re-enabled for every result, success or failure.
                pinView.isEnabled = true

                // A wrong code is shown on the field, any other failure as a message, then
                // success.
                if (it is Resource.Error && it.isIncorrectCode()) {
                    textInputLayout.error = getString(R.string.le_code_est_incorrect)
                } else if (it is Resource.Error) {
                    Snackbar.make(root, getString(R.string.un_problème_est_survenu_lors_de_accès_au_serveur), Snackbar.LENGTH_SHORT).show()
                } else if (it is Resource.Success) {
                    Snackbar.make(
                        root,
                        getString(R.string.votre_mot_de_passe_créé_avec_succès),
                        Snackbar.LENGTH_SHORT
                    ).show()
                    // The set password signs the visitor in: the identity cookie is kept, the
                    // countdown ends (the wizard closes, and a tick would reach no view).
                    PREFS_TOKEN_IDENTITY.setString(it.data?.result?.identityCookie?.value)
                    resendTimer.cancel()
                    (activity as OnboardingActivity).showLoginSuccess()
                }
            }
        }

        (activity as OnboardingActivity).refreshable = this
    }

    override fun onDestroyView() {
        resendTimer.cancel()
        super.onDestroyView()
    }

    private companion object {
        private const val PASSWORD_MIN_LENGTH = 3
    }
}
