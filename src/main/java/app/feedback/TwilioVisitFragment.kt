package app.feedback

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.virgil.DelegatingClickListener
import com.torvavan.greenacres.R
import com.torvavan.greenacres.databinding.FragmentTwilioVisitBinding
import viewbinding.viewBinding

/**
 * The visit step of the call screens: its button goes through DelegatingClickListener's last
 * branch. Nothing in the code says more of this screen than that button and startVisit.
 */
class TwilioVisitFragment : Fragment(R.layout.fragment_twilio_visit) {

    val binding by viewBinding(FragmentTwilioVisitBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both the listener class and the number 2 choose what a tap reaches, and they have to
        // change together.
        binding.buttonVisitTwilio.setOnClickListener(DelegatingClickListener(this, 2))
    }

    /** The visitor asked for the visit: the button is spent. */
    fun startVisit(button: View) {
        // A disabled button takes no more taps, so startVisit runs once until something enables
        // the button again.
        button.isEnabled = false
    }
}
