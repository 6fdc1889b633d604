package app.feedback

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.binding.DualButtonBinding
import com.torvavan.greenacres.R
import viewbinding.viewBinding

/**
 * Lets the user pick between two feedback paths after a call, using a shared two-button layout.
 */
class TwilioFeedbackFragment : Fragment(R.layout.fragment_twilio_feedback) {
    /** The delayed switch to the success screen (DeferredUiTask), cleared when it runs. */
    @JvmField var pendingTask: Runnable? = null

    private val binding by viewBinding(DualButtonBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first button goes to the success screen and the second asks how the user can be
        // helped.
        binding.buttonOne.setOnClickListener {
            showStep(TwilioFeedbackSuccessFragment())
        }
        binding.buttonTwo.setOnClickListener {
            showStep(TwilioFeedbackMoreFragment())
        }
    }

    // The next step replaces this one in the sheet's container, with no transition.
    private fun showStep(step: Fragment) {
        parentFragmentManager.beginTransaction().setTransition(0)
            .replace(R.id.fragmentContainerViewTwilio, step, step::class.simpleName).commit()
    }

}
