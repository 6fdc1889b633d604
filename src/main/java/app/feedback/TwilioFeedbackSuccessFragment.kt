/*
 * Shows the feedback sheet's success step, which TwilioFeedbackFragment's first button opens; its
 * only button hands the click to a PartnerClickListener built from this fragment.
 */
package app.feedback

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.binding.SingleButtonBinding2
import com.torvavan.greenacres.R
import partner.PartnerClickListener
import viewbinding.viewBinding

class TwilioFeedbackSuccessFragment : Fragment(R.layout.fragment_twilio_feedback_success) {
    private val binding by viewBinding(SingleButtonBinding2::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Closing the sheet goes back past the call screen.
        binding.button.setOnClickListener(PartnerClickListener(this, 5))
    }

}
