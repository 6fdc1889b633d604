/*
 * Shows the screen confirming that feedback was sent, inflated from its layout, and makes its
 * close button act as a back press.
 */
package feedback.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.torvavan.greenacres.R
import databinding.FragmentFeedbackSuccessBinding
import viewbinding.fragmentBinding

class FeedbackSuccessFragment : Fragment(R.layout.fragment_feedback_success) {

    /**
     * View binding built from the fragment's view by the shared fragmentBinding delegate.
     */
    private val binding by fragmentBinding(FragmentFeedbackSuccessBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Closing leaves the report screen the way back does.
        binding.buttonCloseFeedbackSuccess.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
    }
}
