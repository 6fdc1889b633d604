/*
 * Runs the password step of the onboarding sign-in screen and, once sign-in is complete, leads the
 * user to the listing screen. onViewCreated attaches observers to three view-model results and
 * sets listeners on the back arrow, the forgotten-password link, the password field and the
 * validate button. showSuccessAndNavigate plays the success animation, shows a message and logs an
 * analytics event. Then, after a 2200 ms delay, it swaps this screen for the listing fragment. On
 * tablets, a configuration change reapplies the margins from dimension resources.
 */
package onboarding

import app.account.ActionClickListener
import app.account.ClickHandler
import analytics.AnalyticsHolder
import android.content.res.Configuration
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateMarginsRelative
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.bratenex.view.index.MainActivity
import advert.list.ListingMainFragment
import com.torvavan.common.utils.extensions.setOnEnterListener
import com.torvavan.greenacres.R
import databinding.FragmentLoginPasswordBinding
import account.ClickRouter
import helpers.AppContextHolder.context as analyticsOwner
import app.device.isTablet
import helpers.showMessage
import viewbinding.fragmentBinding
import viewmodel.LocationViewModel
import viewmodel.SearchLocationHelper
import viewmodel.SearchSummaryViewModel
import viewmodel.VisitorViewModel

class CancelFragment : Fragment(R.layout.fragment_login_password) {
    val binding by fragmentBinding(FragmentLoginPasswordBinding::bind)
    /**
     * Each view model comes from viewModels, so it is scoped to this fragment and survives
     * configuration changes along with its pending results.
     */
    val loginViewModel by viewModels<VisitorViewModel>()
    val sessionViewModel by viewModels<LocationViewModel>()
    val searchSummaryViewModel by viewModels<SearchSummaryViewModel>()
    val searchLocationHelper by viewModels<SearchLocationHelper>()

    fun showSuccessAndNavigate() {
        with(binding) {
            // The cast throws ClassCastException if the layout gives this image any drawable other
            // than an AnimationDrawable.
            val drawable = imageViewLoginPassword.drawable as AnimationDrawable
            // Passing true for restart resets the animation to its first frame, so a second
            // success replays it from the start.
            drawable.setVisible(true, true)
            drawable.start()
            buttonValidateLoginPassword.setBackgroundResource(R.drawable.round_shape_button)
        }

        // Message de succès
        showMessage(getString(R.string.connexion_réussie))
        AnalyticsHolder.get(analyticsOwner).logEvent(
            "log_in_with_password",
            bundle.BundleBuilder.of(8, "from_onboarding", "no").bundle as Bundle
        )
        // Flavor check; false in this build
        if ("meadowland" == "peekhouse") {
            Adjust.trackEvent(AdjustEvent(null))
        }
        // The posted runnable runs on the main thread 2200 ms later, after the animation has
        // started, the message has shown and the event has been logged; it opens the search.
        Handler(Looper.getMainLooper()).postDelayed({
            // The fragment may be removed during the 2200 ms wait, and requireActivity would then
            // throw, so the runnable does nothing.
            if (!isAdded) return@postDelayed
            // the sign-in screens leave the back stack, as after the code step
            (requireActivity() as MainActivity).popBackStackNow()
            (requireActivity() as MainActivity).handleFragmentRequest(ListingMainFragment::class.simpleName, null)
        }, 2200L)
    }

    /** The visitor's saved search is in place: the sign-in is done. */
    fun loadSearchConfiguration() = showSuccessAndNavigate()

    /**
     * This is only called when the host activity handles configuration changes itself, so the view
     * is not rebuilt and the margins must be set again here. On phones the existing params are
     * left as they are.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (isTablet) {
            val layoutBtnBack = binding.imageViewBackLoginPassword.layoutParams as ViewGroup.MarginLayoutParams
            layoutBtnBack.updateMarginsRelative(
                start = resources.getDimensionPixelOffset(R.dimen.onboarding_button_already_margin_start),
                top = resources.getDimensionPixelOffset(R.dimen.onboarding_button_already_margin_top)
            )
            // Assigning the params back requests a new layout, so the changed margins take effect.
            binding.imageViewBackLoginPassword.layoutParams = layoutBtnBack
            val layoutBtnSuiv = binding.buttonValidateLoginPassword.layoutParams as ViewGroup.MarginLayoutParams
            layoutBtnSuiv.updateMarginsRelative(
                start = resources.getDimensionPixelOffset(R.dimen.onboarding_button_next_margin_start_end),
                end = resources.getDimensionPixelOffset(R.dimen.onboarding_button_next_margin_start_end),
                bottom = resources.getDimensionPixelOffset(R.dimen.onboarding_button_next_margin_bottom)
            )
            binding.buttonValidateLoginPassword.layoutParams = layoutBtnSuiv
            val layoutButtonSuivC = binding.includePassword.textViewTitleOnboarding.layoutParams as ViewGroup.MarginLayoutParams
            layoutButtonSuivC.updateMarginsRelative(
                start = resources.getDimensionPixelOffset(R.dimen.onboarding_title_margin_start),
                end = resources.getDimensionPixelOffset(R.dimen.onboarding_title_margin_end),
                top = resources.getDimensionPixelOffset(R.dimen.onboarding_title_margin_top)
            )
            binding.includePassword.textViewTitleOnboarding.layoutParams = layoutButtonSuivC
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The observers are bound to viewLifecycleOwner, so they stop when the view is destroyed
        // and are not added twice when the view is recreated.
        loginViewModel.signInWithPasswordResult.observe(viewLifecycleOwner, ValidationStateObserver(this, 0))
        loginViewModel.visitorResult.observe(viewLifecycleOwner, ValidationStateObserver(this, 1))
        sessionViewModel.locationsByIdsResult.observe(viewLifecycleOwner, StateObserver(this, 2))

        with(binding) {
            imageViewBackLoginPassword.setOnClickListener(ClickHandler(this@CancelFragment, 3))
            root.setOnTouchListener(FocusClearTouchListener(this@CancelFragment, 0))
            with(includePassword) {
                // The password field takes focus as soon as the view is ready.
                textInputEditTextOnboardingPassword.requestFocus()
                // The keyboard's enter key goes through the validate button's own click listener,
                // so both paths take the same route.
                textInputEditTextOnboardingPassword.setOnEnterListener {
                    binding.buttonValidateLoginPassword.callOnClick()
                }
                // The underline is set on the text paint and not through a span, so it covers the
                // whole label text.
                textViewForgetPassword.paint.isUnderlineText = true
                textViewForgetPassword.setOnClickListener(ActionClickListener(this@CancelFragment, 3))
            }
            buttonValidateLoginPassword.setOnClickListener(ClickRouter(this@CancelFragment, 3))
        }
    }

    companion object
}
