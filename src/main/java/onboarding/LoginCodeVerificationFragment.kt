/*
 * Runs the phone sign-in code step: when its view is created, it asks the server to send a code to
 * the phone number saved in preferences, then collects the PIN and the acceptance of the terms.
 * submitCode sends the PIN through phoneViewModel. Observers chain the results: a successful
 * sign-in stores the identity cookie and loads the visitor, and a visitor result plays the success
 * animation and opens the listing screen after a delay. A 30-second CountDownTimer controls the
 * resend link. onDestroyView stops both the timer and the delayed navigation so neither touches
 * the view once it is gone.
 */
package onboarding

import app.utils.AppUtils.Companion.mapLanguageCode
import advert.list.ListingMainFragment
import com.bratenex.view.index.MainActivity
import android.content.res.Configuration
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.updateMarginsRelative
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.torvavan.common.model.search.SearchConfigurationModel
import com.torvavan.common.model.visitor.Phone
import com.torvavan.common.model.visitor.PhoneCode
import com.torvavan.common.model.visitor.PhoneSignUp
import com.torvavan.common.utils.extensions.disable
import com.torvavan.common.utils.extensions.enable
import com.torvavan.common.utils.extensions.setEnable
import com.torvavan.common.utils.extensions.setupPinView
import com.torvavan.common.utils.extensions.showKeyboard
import com.torvavan.greenacres.R
import app.util.AppPrefs
import helpers.AppContextHolder.appContext
import app.device.isTablet
import helpers.showToast as shortToast
import viewbinding.viewBinding
import logging.Logger
import viewmodel.ConditionsSpan
import viewmodel.LocationViewModel
import viewmodel.PrivacySpan
import viewmodel.SearchLocationHelper
import viewmodel.SearchSummaryViewModel
import viewmodel.VisitorViewModel
import analytics.AnalyticsHolder
import app.binding.FragmentLoginCodeVerificationBinding

class LoginCodeVerificationFragment : Fragment(R.layout.fragment_login_code_verification) {

    val binding by viewBinding(FragmentLoginCodeVerificationBinding::bind)

    /**
     * Filled from the "phoneText" argument set by newInstance, or an empty string when that
     * argument is missing.
     */
    lateinit var phoneText: String
    /**
     * Mirrors verificationViewModel.termsAccepted, and submitCode accepts it in place of the
     * checkbox.
     */
    private var areAcceptTermsChecked = false
    private var isVerified = false
    /**
     * Both values are read from preferences in onViewCreated, with an empty string when nothing is
     * saved, before signUpWithPhone or submitCode read them. Reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var phoneNumber: String
    private lateinit var regionCode: String

    /**
     * The viewModels() delegate scopes each of these to this fragment, so they live as long as the
     * fragment and not the activity.
     */
    private val phoneViewModel: VisitorViewModel by viewModels()
    private val verificationViewModel: LocationViewModel by viewModels()
    private val accountViewModel: SearchSummaryViewModel by viewModels()
    private val resendViewModel: SearchLocationHelper by viewModels()
    /**
     * Bound to the main looper so the delayed navigation runs on the UI thread. onDestroyView
     * clears it.
     */
    private val delayHandler = Handler(Looper.getMainLooper())

    companion object {

        fun newInstance(phoneNumber: String): LoginCodeVerificationFragment = LoginCodeVerificationFragment().apply {
            arguments = bundleOf("phoneText" to phoneNumber)
        }
    }

    /**
     * The preference reads must run before signUpWithPhone at the end of this method, because that
     * call sends phoneNumber and regionCode. The observers use viewLifecycleOwner, so they stop
     * when the view is destroyed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.imageViewBackVerification.setOnClickListener {
            // On tablets the back arrow closes the whole activity, and on other devices it
            // performs a normal back press.
            if (isTablet()) {
                requireActivity().finish()
            } else {
                requireActivity().onBackPressed()
            }
        }
        val phoneCodeSaved = AppPrefs.PrefKey.PREFS_VISITOR_FULL_PHONE.getString() ?: ""
        phoneNumber = phoneCodeSaved
        val regionCodeSaved = AppPrefs.PrefKey.PREFS_REGION_CODE.getString() ?: ""
        regionCode = regionCodeSaved

        phoneText = arguments?.getString("phoneText") ?: ""

        // The next button starts disabled, and signUpWithPhone below disables it again while the
        // code request is pending.
        binding.buttonNextVerification.setEnable(false)
        binding.buttonNextVerification.setOnClickListener { submitCode() }

        val textViewAccept = binding.includeCodeVerification.textViewAccept
        val resources = textViewAccept.resources

        val ss = if ("greenacres" == "bratenex") {
            SpannableString(
                String.format(
                    resources.getString(R.string.autorise_bratenex_à_accompagner_dans_ma_recherche_de_bien_et_accepte_les_x_ainsi_que_la_x),
                    resources.getString(R.string.cgu),
                    resources.getString(R.string.politique_de_confidentialité_et_utilisation_des_données_personnelles)
                )
            )
        } else {
            // The template's two placeholders receive the conditions label and then the privacy
            // label, in that order.
            SpannableString(
                String.format(
                    resources.getString(R.string.accepte_les_x_ainsi_que_la_x),
                    resources.getString(R.string.conditions_générales_utilisation),
                    resources.getString(R.string.politique_de_confidentialité_et_utilisation_des_données_personnelles)
                )
            )
        }
        val conditionsSpan = ConditionsSpan(
            parentFragmentManager,
            resources,
            phoneViewModel
        )
        val privacySpan = PrivacySpan(parentFragmentManager, resources, phoneViewModel)


        if ("greenacres" == "bratenex") {
            ss.setSpan(
                conditionsSpan,
                resources.getString(R.string.autorise_bratenex_à_accompagner_dans_ma_recherche_de_bien_et_accepte_les_x_ainsi_que_la_x)
                    .indexOf('%'),
                resources.getString(R.string.autorise_bratenex_à_accompagner_dans_ma_recherche_de_bien_et_accepte_les_x_ainsi_que_la_x)
                    .indexOf('%') + resources.getText(R.string.cgu).length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            ss.setSpan(
                privacySpan,
                resources.getString(R.string.autorise_bratenex_à_accompagner_dans_ma_recherche_de_bien_et_accepte_les_x_ainsi_que_la_x)
                    .indexOf(
                        '2'
                    ) + resources.getText(R.string.cgu).length - 5,
                ss.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else {
            // The first placeholder comes before any substituted text, so its index in the raw
            // template equals its index in the formatted string. The span therefore starts at the
            // first '%' and covers exactly the length of the conditions label.
            ss.setSpan(
                conditionsSpan,
                resources.getString(R.string.accepte_les_x_ainsi_que_la_x).indexOf('%'),
                resources.getString(R.string.accepte_les_x_ainsi_que_la_x).indexOf('%') + resources.getText(R.string.conditions_générales_utilisation).length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // The privacy span runs from the computed offset to the end of the string, so it
            // assumes the privacy label is the last text in the formatted sentence.
            ss.setSpan(
                privacySpan,
                resources.getString(R.string.accepte_les_x_ainsi_que_la_x).indexOf(
                    '2'
                ) + resources.getText(R.string.conditions_générales_utilisation).length - 5,
                ss.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        textViewAccept.text = ss
        // Without LinkMovementMethod the TextView does not pass taps to the clickable spans, and
        // the two links would do nothing.
        textViewAccept.movementMethod = LinkMovementMethod.getInstance()

        binding.includeCodeVerification.pinViewOnboardingCode.addTextChangedListener(PinCodeTextWatcher(this))
        binding.includeCodeVerification.textViewResendCode.paint.isUnderlineText = true
        // Tapping the resend link runs the same request as the first send, which disables the next
        // button again.
        binding.includeCodeVerification.textViewResendCode.setOnClickListener {
            signUpWithPhone()
        }

        // Every value posted for a code request restarts the 30-second resend countdown, whatever
        // that value is.
        phoneViewModel.phoneCodeRequestResult.observe(viewLifecycleOwner) {
            resend.start()
        }

        phoneViewModel.signInResult.observe(viewLifecycleOwner) {
            // The identity cookie of a successful sign-in is stored, then the visitor is loaded.
            if (it is network.Resource.Success) {
                AppPrefs.PrefKey.PREFS_TOKEN_IDENTITY.setString(it.data?.result?.identityCookie?.value)
                phoneViewModel.fetchVisitor()
            } else if (it is network.Resource.Error) {
                // A failed sign-in re-enables the button that submitCode disabled, so the user can
                // retry.
                binding.buttonNextVerification.enable()
            }
        }

        // Any value posted as the visitor result triggers the success flow.
        phoneViewModel.visitorResult.observe(viewLifecycleOwner) {
            showLoginSuccess()
        }

        phoneViewModel.errorResult.observe(viewLifecycleOwner) {
            binding.buttonNextVerification.enable()
        }

        verificationViewModel.termsAccepted.observe(viewLifecycleOwner) {
            areAcceptTermsChecked = it
        }

        signUpWithPhone()

        requireContext().showKeyboard(binding.includeCodeVerification.pinViewOnboardingCode)
        requireContext().setupPinView(binding.includeCodeVerification.pinViewOnboardingCode)
    }

    /**
     * Three outcomes. A blank PIN, such as "   ", shows a toast. Accepted terms, from either the
     * checkbox or the view-model flag, send the sign-in and disable the button to block a double
     * submit. Otherwise a toast asks the user to accept the terms. The two toast branches leave
     * the button enabled.
     */
    fun submitCode() {
        if (binding.includeCodeVerification.pinViewOnboardingCode.text.toString().isBlank()) {
            shortToast(getString(R.string.veuillez_renseigner_un_code))
            binding.buttonNextVerification.enable()
        } else if (this.binding.includeCodeVerification.checkAcceptTerms.isChecked || areAcceptTermsChecked) {
            phoneViewModel.fetchSignIn(
                PhoneCode(
                    binding.includeCodeVerification.pinViewOnboardingCode.text.toString(),
                    Phone(phoneNumber, regionCode)
                )
            )
            binding.buttonNextVerification.disable()
        } else {
            shortToast(getString(R.string.vous_devez_accepter_les_conditions_utilisation_avant_de_vous_inscrire))
            binding.buttonNextVerification.enable()
        }
    }

    private fun showLoginSuccess() {
        // The countdown is cancelled so its ticks stop rewriting the resend text after the user
        // has logged in.
        resend.cancel()
        // The cast throws ClassCastException if the image's drawable is not an AnimationDrawable.
        val frameAnimation = binding.imageViewVerification.drawable as AnimationDrawable
        // Passing restart = true makes the animation begin again from its first frame.
        frameAnimation.setVisible(true, true)
        frameAnimation.start()
        binding.buttonNextVerification.setBackgroundResource(R.drawable.round_shape_button)

        shortToast(getString(R.string.connexion_réussie))
        // The "log_in" event is tagged "from_onboarding" = "no" to mark this sign-in path.
        AnalyticsHolder.getInstance(appContext).logEvent(
            "log_in",
            bundleOf(
                "from_onboarding" to "no"
            )
        )
        if ("greenacres" == "bratenex") {
            Adjust.trackEvent(AdjustEvent("yw6daa"))
        }
        // The 2200 ms delay lets the animation and toast show before the search opens.
        val delay = delayHandler
        // Both casts assume the host is MainActivity and throw otherwise. The pending callback is
        // removed in onDestroyView, so it does not run after the view is gone.
        delay.postDelayed({
            // the sign-in screens leave the back stack, as the 401 path clears it before its switch
            (requireActivity() as MainActivity).popBackStackNow()
            (requireActivity() as MainActivity).handleFragmentRequest(ListingMainFragment::class.simpleName, null)
        }, 2200)
    }

    /**
     * Disables the next button, logs the number and region, and then asks for a sign-up code. The
     * language comes from mapLanguageCode on the current search configuration's cultureId, which
     * may be null when no configuration is loaded.
     */
    private fun signUpWithPhone() {
        binding.buttonNextVerification.disable()
        Logger.info("phone $phoneNumber")
        Logger.info("regionCode $regionCode")
        phoneViewModel.fetchSignUp(
            PhoneSignUp(
                Phone(phoneNumber, regionCode),
                mapLanguageCode(SearchConfigurationModel.getInstance().value?.searchConfiguration?.cultureId)
            )
        )
    }

    /**
     * The timer counts 30 s in 1 s ticks. For example, 29400 ms left gives 29400 / 1000 = 29 and
     * 29 % 60 = 29. Because the countdown never exceeds 59 s, the % 60 never changes the shown
     * value.
     */
    val resend = object : CountDownTimer(30000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            val seconds = (millisUntilFinished / 1000) % 60
            binding.includeCodeVerification.textViewResendCode.text =
                String.format(getString(R.string.renvoyer_code_dans_x_s), seconds)
        }

        // Once the countdown ends, the link text goes back to the plain resend label and the link
        // is enabled.
        override fun onFinish() {
            binding.includeCodeVerification.textViewResendCode.text = getString(R.string.renvoyer_code)
            binding.includeCodeVerification.textViewResendCode.enable()
        }
    }

    /**
     * The delayed navigation and the timer are stopped before super.onDestroyView(). Otherwise
     * either could still call binding or getString after the view is released.
     */
    override fun onDestroyView() {
        delayHandler.removeCallbacksAndMessages(null)
        resend.cancel()
        super.onDestroyView()
    }

    /**
     * On tablets, this reapplies margins from dimension resources, which are resolved against the
     * new configuration, to the back arrow, the next button and the title. Each view keeps the
     * sides not listed here: the back arrow keeps its end and bottom, the next button keeps its
     * top, and the title keeps its bottom.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (isTablet()) {
            var layoutParams = binding.imageViewBackVerification.layoutParams as ViewGroup.MarginLayoutParams

            var marginStart = resources.getDimensionPixelOffset(R.dimen.onboarding_button_already_margin_start)
            var marginTop = resources.getDimensionPixelOffset(R.dimen.onboarding_button_already_margin_top)
            var marginEnd = (layoutParams.marginEnd)
            var marginBottom = (layoutParams.bottomMargin)

            layoutParams.updateMarginsRelative(
                marginStart,
                marginTop,
                marginEnd,
                marginBottom
            )
            // Assigning layoutParams back to the view requests a new layout, so the updated
            // margins take effect.
            binding.imageViewBackVerification.layoutParams = layoutParams

            layoutParams = binding.buttonNextVerification.layoutParams as ViewGroup.MarginLayoutParams

            marginStart = resources.getDimensionPixelOffset(R.dimen.onboarding_button_next_margin_start_end)
            val marginEndNext = resources.getDimensionPixelOffset(R.dimen.onboarding_button_next_margin_start_end)
            marginBottom = resources.getDimensionPixelOffset(R.dimen.onboarding_button_next_margin_bottom)
            marginTop = (layoutParams.topMargin)

            layoutParams.updateMarginsRelative(
                marginStart,
                marginTop,
                marginEndNext,
                marginBottom
            )

            binding.buttonNextVerification.layoutParams = layoutParams

            layoutParams = binding.includeCodeVerification.textViewTitle.layoutParams as ViewGroup.MarginLayoutParams

            marginStart = resources.getDimensionPixelOffset(R.dimen.onboarding_title_margin_start)
            marginEnd = resources.getDimensionPixelOffset(R.dimen.onboarding_title_margin_end)
            marginTop = resources.getDimensionPixelOffset(R.dimen.onboarding_title_margin_top)
            marginBottom = (layoutParams.bottomMargin)

            layoutParams.updateMarginsRelative(
                marginStart,
                marginTop,
                marginEnd,
                marginBottom
            )

            binding.includeCodeVerification.textViewTitle.layoutParams = layoutParams
        }
    }
}
