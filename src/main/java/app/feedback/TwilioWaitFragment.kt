package app.feedback

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.torvavan.greenacres.R
import com.torvavan.greenacres.databinding.FragmentTwilioWaitBinding
import partner.PartnerClickListener
import viewbinding.viewBinding

/**
 * The wait-for-the-agency step of the call screens: its button goes through PartnerClickListener's
 * last branch. Nothing in the code says more of this screen than that button and waitForAgency.
 */
class TwilioWaitFragment : Fragment(R.layout.fragment_twilio_wait) {

    val binding by viewBinding(FragmentTwilioWaitBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both the listener class and the number 7 choose what a tap reaches, and they have to
        // change together.
        binding.buttonWaitAgencyTwilio.setOnClickListener(PartnerClickListener(this, 7))
    }

    /** The visitor waits for the agency: the button is spent. */
    fun waitForAgency(button: View) {
        // A disabled button takes no more taps, so waitForAgency runs once until something enables
        // the button again.
        button.isEnabled = false
    }
}
