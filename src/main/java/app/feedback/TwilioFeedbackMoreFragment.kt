/*
 * Records one preset answer: the first of two buttons tapped is highlighted, and a Feedback with
 * that answer's label goes out through this fragment's own FeedbackViewModel, while the third
 * button defers to the free-text step. Whatever the outcome, the observed result pops the
 * activity's back stack. A success first sets phoneAvailable on the activity-scoped
 * TwilioViewModel, which TwilioModalBottomSheet checks on dismissal.
 */
package app.feedback

import android.graphics.drawable.TransitionDrawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.torvavan.common.model.feedback.Feedback
import com.torvavan.common.model.feedback.FeedbackValues
import network.Resource as State
import com.torvavan.greenacres.BuildConfig
import com.torvavan.greenacres.R
import viewmodel.TwilioViewModel
import partner.PartnerClickListener
import viewmodel.FeedbackViewModel
import databinding.FragmentTwilioFeedbackMoreBinding
import viewbinding.fragmentBinding

class TwilioFeedbackMoreFragment : Fragment(R.layout.fragment_twilio_feedback_more) {

    val binding by fragmentBinding(FragmentTwilioFeedbackMoreBinding::bind)

    private val viewModel by activityViewModels<TwilioViewModel>()

    private val feedbackViewModel by viewModels<FeedbackViewModel>()

    /**
     * Set by the first tap and never cleared, so the choice locks: later taps on either button do
     * nothing in this fragment instance.
     */
    private var selectedButton: Button? = null

    fun selectOption(button: Button) {
        if (selectedButton == null) {
            selectedButton = button
            (button.background as TransitionDrawable).startTransition(700)
            button.isActivated = true
            if (button == binding.buttonResponderTwilioFeedbackMore) {
                button.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_twilio_emoji_question_dark, 0, 0, 0)
                // Both presets send the same shape, with first argument 3 and values 3, 4 and 5,
                // and differ only in the label given for value 5; friendlyName is read from the
                // shared view model at tap time.
                feedbackViewModel.fetchSendFeedback(
                    Feedback(
                        3,
                        listOf(
                            FeedbackValues(3, "false"),
                            FeedbackValues(4, ""),
                            FeedbackValues(5, "répondeur")
                        ),
                        viewModel.friendlyName.value
                    )
                )
            } else if (button == binding.buttonWrongNumberTwilioFeedbackMore) {
                button.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_twilio_emoji_cross_dark, 0, 0, 0)
                feedbackViewModel.fetchSendFeedback(
                    Feedback(
                        3,
                        listOf(
                            FeedbackValues(3, "false"),
                            FeedbackValues(4, ""),
                            FeedbackValues(5, "mauvais numéro")
                        ),
                        viewModel.friendlyName.value
                    )
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.buttonResponderTwilioFeedbackMore.setOnClickListener { selectOption(it as Button) }
        binding.buttonWrongNumberTwilioFeedbackMore.setOnClickListener { selectOption(it as Button) }
        // "Other" sends nothing here; it opens the free-text step in the sheet's container.
        binding.buttonOtherTwilioFeedbackMore.setOnClickListener(PartnerClickListener(this, 6))
        // Because the view model is scoped to this fragment, only requests made here reach this
        // observer; loading or any other state falls to the no-op branch.
        feedbackViewModel.sendFeedbackResult.observe(
            viewLifecycleOwner
        ) { result ->
            when (result) {
                is State.Success -> {
                    viewModel.phoneAvailable.value = true
                    requireActivity().supportFragmentManager.popBackStack()
                }

                is State.Error -> {
                    // The message appears in debug builds only; in release builds the step simply
                    // closes, because the pop below runs in both cases.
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
