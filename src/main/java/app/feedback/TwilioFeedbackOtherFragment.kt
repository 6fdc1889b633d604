/*
 * Sends a free-text answer in the same Feedback shape as the preset answers, with the typed text
 * as the value 5 entry. The keyboard's done action and the validate button share one path, and the
 * observed result pops the activity's back stack on success or failure. Unlike the preset step, a
 * success leaves phoneAvailable on TwilioViewModel unchanged.
 */
package app.feedback

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.torvavan.common.model.feedback.Feedback
import com.torvavan.common.model.feedback.FeedbackValues
import network.Resource as State
import com.torvavan.common.utils.extensions.onDone
import com.torvavan.greenacres.BuildConfig
import com.torvavan.greenacres.R
import viewmodel.TwilioViewModel
import viewmodel.FeedbackViewModel
import databinding.FragmentTwilioFeedbackOtherBinding
import viewbinding.fragmentBinding

class TwilioFeedbackOtherFragment : Fragment(R.layout.fragment_twilio_feedback_other) {

    val binding by fragmentBinding(FragmentTwilioFeedbackOtherBinding::bind)

    val viewModel by activityViewModels<TwilioViewModel>()

    val feedbackViewModel by viewModels<FeedbackViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Routes the editor's done action through the button's click, so both triggers go through
        // the same blank check below.
        binding.editTextTwilioFeedbackOther.onDone {
            binding.buttonValidateTwilioFeedbackOther.callOnClick()
        }
        binding.buttonValidateTwilioFeedbackOther.setOnClickListener {
            // Empty or whitespace-only text becomes null, so the let block is skipped and nothing
            // is sent or shown; non-blank text is sent as typed, without trimming.
            val value = binding.editTextTwilioFeedbackOther.text.toString().takeIf { text -> text.isNotBlank() }
            value?.let {
                feedbackViewModel.fetchSendFeedback(
                    Feedback(
                        3,
                        listOf(
                            FeedbackValues(3, "false"),
                            FeedbackValues(4, ""),
                            FeedbackValues(5, it)
                        ),
                        viewModel.friendlyName.value
                    )
                )
            }
        }
        feedbackViewModel.sendFeedbackResult.observe(
            viewLifecycleOwner
        ) { result ->
            when (result) {
                is State.Success -> {
                    requireActivity().supportFragmentManager.popBackStack()
                }

                is State.Error -> {
                    // Debug-only message; the pop below runs either way, so a failed send still
                    // closes the step without a retry.
                    if (BuildConfig.DEBUG) {
                        Toast.makeText(
                            requireContext(),
                            "Error sending feedback: ${result.exception.message}",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    requireActivity().supportFragmentManager.popBackStack()
                }

                else -> Unit
            }
        }
    }
}
