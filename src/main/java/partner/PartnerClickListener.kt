/*
 * Click handler shared by several partner and call screens, dispatching on an integer type fixed
 * at construction. Each branch casts the owner fragment to the one class that type is meant for
 * and acts on it. It pops a screen, logs an analytics event and a lead before opening a partner
 * page in a WebViewFragment, toggles microphone mute, dismisses or switches feedback screens, or
 * starts the wait. The analytics branches share one FirebaseAnalytics instance kept in
 * AnalyticsHolder and created lazily under its lock.
 */
package partner

import analytics.AnalyticsHolder
import android.content.Context
import android.media.AudioManager
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import account.WebViewFragment
import app.advert.AdvertPrettoFragment
import app.feedback.TwilioCallFragment
import app.feedback.TwilioFeedbackMoreFragment
import app.feedback.TwilioFeedbackOtherFragment
import app.feedback.TwilioFeedbackSuccessFragment
import app.feedback.TwilioModalBottomSheet
import app.feedback.TwilioWaitFragment
import app.virgil.VirgilFragment
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.google.firebase.analytics.FirebaseAnalytics
import com.torvavan.greenacres.R
import com.bratenex.view.index.MainActivity
import androidx.core.content.ContextCompat
import firebase.AppInstance
import jaltator.JaltatorTutoFragment
import bundle.BundleBuilder
import viewmodel.MisatixViewModel

/**
 * type must match the class of owner, because each branch casts owner to one fragment type; a
 * mismatched pair throws ClassCastException on click, not at construction.
 */
class PartnerClickListener(val owner: Fragment, val type: Int) : View.OnClickListener {

  override fun onClick(view: View?) {

    when (type) {
      0 -> {
        val viewObject = owner as ServiceSuccessFragment
        // Closes the success screen by popping the top entry of its parent manager.
        viewObject.parentFragmentManager.popBackStack()
      }
      1 -> {
        val viewObject = owner as JaltatorTutoFragment
        // lazily create the shared analytics instance
        if (AnalyticsHolder.instance == null) {
          // Double-checked: the outer test skips locking once the instance exists, and the inner
          // test stops two threads that both saw null from each creating one.
          synchronized(AnalyticsHolder.lock) {
            if (AnalyticsHolder.instance == null) {
              val appInstance = AppInstance.getInstance()
              appInstance.ensureValid()
              AnalyticsHolder.instance = FirebaseAnalytics.getInstance(appInstance.applicationContext)
            }
          }
        }
        // The non-null assertion holds because the block above has set the instance whenever it
        // was null.
        val analytics = AnalyticsHolder.instance!!
        val params = BundleBuilder(8)
        params.putString("site_id", "ga")
        analytics.logEvent("click_service_jaltator", params.bundle as Bundle)
        // Adjust tracking only applies to the other app flavor
        if ("brightmeadow" == "homequest") {
          Adjust.trackEvent(AdjustEvent(null))
        }
        viewObject.viewModel.logLead("jaltator")
        // The tuto screen is popped from its own parent manager, while the web view below is added
        // through the activity's manager; both run asynchronously.
        viewObject.parentFragmentManager.popBackStack()

        val __fragmentTransaction = viewObject.requireActivity().supportFragmentManager.beginTransaction()
        __fragmentTransaction.setCustomAnimations(
          R.anim.slide_up,
          R.anim.no_animation,
          R.anim.no_animation,
          R.anim.slide_down
        )
        val newWebViewFragment: WebViewFragment = WebViewFragment.newInstance(
          null,
          viewObject.getString(R.string.jaltator),
          "https://app.jaltator.com/onboarding?anonymous&x=JALTATOR_PARTNER_X&y=JALTATOR_PARTNER_Y&account.partnership=homequest&destination=intro-call-or-app__generic&pole=marketing&segment=fvp&medium=cta-primary&source=Web_partnerships&source2=homequest",
          false,
          null,
          true
        )
        __fragmentTransaction.add(
          R.id.fragmentContainerViewMain, newWebViewFragment,
          WebViewFragment::class.simpleName
        )
        // Adding rather than replacing leaves the screen beneath in place, and back removes the
        // web view with the slide_down animation.
        __fragmentTransaction.addToBackStack(WebViewFragment::class.simpleName)
        __fragmentTransaction.commit()
      }
      2 -> {
        val viewObject = owner as AdvertPrettoFragment
        // lazily create the shared analytics instance
        if (AnalyticsHolder.instance == null) {
          synchronized(AnalyticsHolder.lock) {
            if (AnalyticsHolder.instance == null) {
              val appInstance = AppInstance.getInstance()
              appInstance.ensureValid()
              AnalyticsHolder.instance = FirebaseAnalytics.getInstance(appInstance.applicationContext)
            }
          }
        }
        val analytics = AnalyticsHolder.instance!!
        val params = BundleBuilder(8)
        params.putString("site_id", "ga")
        analytics.logEvent("click_service_pretto", params.bundle as Bundle)
        // Adjust tracking only applies to the other app flavor
        if ("brightmeadow" == "homequest") {
          Adjust.trackEvent(AdjustEvent(null))
        }
        // Same lazy analytics setup and lead logging as type 1, but this screen stays on the stack
        // and the web view is shown through MainActivity.showFragment.
        viewObject.viewModel.logLead("pretto")
        // The later cast throws ClassCastException if the fragment's host context is not
        // MainActivity.
        val newWebViewFragment: WebViewFragment = WebViewFragment.newInstance(
          null,
          viewObject.getString(R.string.pretto),
          "https://app.pretto.fr/?utm_source=web&utm_medium=partner&utm_campaign=homequest",
          false,
          null,
          true
        )
        (viewObject.context as MainActivity).showFragment(
          newWebViewFragment,
          true
        )
      }
      3 -> {
        val viewObject = owner as VirgilFragment
        viewObject.parentFragmentManager.popBackStack()
      }
      4 -> {
        val viewObject = owner as TwilioCallFragment
        val audioManager = viewObject.requireContext()
          .getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Toggles the platform microphone mute. The state is then read back, so the icon shows
        // what AudioManager reports rather than the intended value.
        audioManager.isMicrophoneMute = !audioManager.isMicrophoneMute
        if (audioManager.isMicrophoneMute) {
          viewObject.binding.imageButtonMuteMicCall.setImageDrawable(
            ContextCompat.getDrawable(
              viewObject.requireContext(),
              R.drawable.ic_twilio_mic_off
            )
          )
        } else {
          viewObject.binding.imageButtonMuteMicCall.setImageDrawable(
            ContextCompat.getDrawable(
              viewObject.requireContext(),
              R.drawable.ic_twilio_mic_on
            )
          )
        }
      }
      5 -> {
        val viewObject = owner as TwilioFeedbackSuccessFragment
        // Its dialog is dismissed, as back does: the sheet's entry is popped, then its onDismiss pops the call screen.
        (viewObject.parentFragment as TwilioModalBottomSheet).requireDialog().dismiss()
      }
      6 -> {
        val viewObject = owner as TwilioFeedbackMoreFragment
        val __fragmentTransaction = viewObject.parentFragmentManager.beginTransaction()
        __fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE)
        // replace removes the current fragment in the call container. With no addToBackStack, back
        // does not bring the previous feedback screen back.
        __fragmentTransaction.replace(
          R.id.fragmentContainerViewTwilio, TwilioFeedbackOtherFragment(),
          TwilioFeedbackOtherFragment::class.simpleName
        )
        __fragmentTransaction.commit()
      }
      else -> {
        // Any type outside 0 to 6, negatives included, lands here and starts waiting for the
        // agency.
        val viewObject = owner as TwilioWaitFragment
        viewObject.waitForAgency(viewObject.binding.buttonWaitAgencyTwilio)
      }
    }
  }

}
