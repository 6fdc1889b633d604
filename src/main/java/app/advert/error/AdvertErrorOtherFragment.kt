/*
 * Collects a free-text problem description about an advert and sends it as user feedback through
 * BotViewModel. onViewCreated sets the subtitle from the "otherType" argument. It also wires a
 * text watcher that enables the send button only while the field holds text, and routes the
 * keyboard send action to the same button. handleSendClick swaps the button for a progress bar,
 * builds a UserFeedback from the fragment arguments, the stored visitor phone and the typed text,
 * and passes it to the view model. The observed feedbackResult then drives onFeedbackResult, which
 * either shows a confirmation dialog or restores the button and clears the field.
 */
package app.advert.error

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updateMarginsRelative
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.binding.FragmentAdvertErrorOtherDescriptionBinding as OtherDescriptionBinding
import app.util.AppPrefs.PrefKey.PREFS_VISITOR_FULL_PHONE
import com.torvavan.common.model.advert.UserFeedback
import com.torvavan.common.utils.extensions.bindTextWatcher
import com.torvavan.common.utils.extensions.hideKeyboardInView
import com.torvavan.common.utils.extensions.setEnabledIf
import com.torvavan.common.utils.extensions.setOnSendListener
import com.torvavan.common.utils.extensions.showConfirmationFeedbackDialog
import com.torvavan.common.utils.extensions.showErrorMessage
import com.torvavan.greenacres.R
import network.Resource
import app.device.isTablet
import viewbinding.fragmentBinding
import viewmodel.BotViewModel

class AdvertErrorOtherFragment : Fragment(R.layout.fragment_advert_error_other_description) {

    val binding: OtherDescriptionBinding by fragmentBinding(OtherDescriptionBinding::bind)
    val viewModel: BotViewModel by viewModels()

    var initialized = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading and any other states are ignored. Only a finished request, Success or Error,
        // reaches onFeedbackResult, mapped to true or false. Observing with viewLifecycleOwner
        // stops delivery once the view is destroyed.
        viewModel.feedbackResult.observe(viewLifecycleOwner) { if (it is Resource.Success || it is Resource.Error) onFeedbackResult(it is Resource.Success) }

        // The same "scam" check is repeated in handleSendClick, so the subtitle shown and the scam
        // and other flags sent agree.
        if (arguments?.get("otherType") == "scam")
            binding.textViewSubTitleErrorDescription.text = getString(R.string.arnaque_)
        else
            binding.textViewSubTitleErrorDescription.text = getString(R.string.autre_)

        binding.imageViewBackFromErrorDescription.setOnClickListener { activity?.onBackPressed() }

        binding.editTextOtherErrorDescription.apply {
            bindTextWatcher(viewLifecycleOwner) {
                // isActivated and isEnabled follow the same test, so an empty field both styles
                // the button as inactive and blocks its clicks.
                binding.buttonSendFeedback.isActivated = binding.editTextOtherErrorDescription.text.isNotEmpty()
                binding.buttonSendFeedback.isEnabled = binding.editTextOtherErrorDescription.text.isNotEmpty()
            }

            // Sending from the keyboard reuses the button's click listener rather than a separate
            // path to handleSendClick.
            setOnSendListener { binding.buttonSendFeedback.callOnClick() }
        }

        binding.buttonSendFeedback.apply {
            // The button's starting state matches any restored text; afterwards the watcher drives
            // the same activated state.
            setEnabledIf(binding.editTextOtherErrorDescription.text.isNotEmpty())
            setOnClickListener { handleSendClick() }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Only tablets get the wider start and end margins. Relative margins keep them mirrored
        // correctly in right-to-left layouts.
        if (isTablet()) {
            binding.textViewSubTitleErrorDescription.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                val marginLeftRight = resources.getDimensionPixelOffset(R.dimen.advert_error_margin_start_end)
                updateMarginsRelative(start = marginLeftRight, end = marginLeftRight)
            }
            binding.buttonSendFeedback.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                val marginLeftRight = resources.getDimensionPixelOffset(R.dimen.advert_error_other_button_margin_start_end)
                updateMarginsRelative(start = marginLeftRight, end = marginLeftRight)
            }
        }
    }

    private fun handleSendClick() {
        binding.run {
            context?.hideKeyboardInView(binding.editTextOtherErrorDescription)
            // Hiding the button while the request is pending stops a second send. onFeedbackResult
            // makes it visible again only on failure.
            buttonSendFeedback.isVisible = false
            progressBarErrorDescriptionFeedback.isVisible = true

            // scam and other are exclusive. For otherType "scam" they are true and false; for
            // anything else, including a missing argument, they are false and true.
            val userFeedback = UserFeedback(
                advertId = arguments?.get("advertId").toString(),
                sourceListingUrl = arguments?.get("sourceUrl").toString(),
                visitorPhone = PREFS_VISITOR_FULL_PHONE.getString().toString(),
                otherProblem = editTextOtherErrorDescription.text.toString(),
                scam = arguments?.get("otherType") == "scam",
                other = arguments?.get("otherType") != "scam",
            )

            viewModel.sendFeedback(userFeedback)
        }
    }

    private fun onFeedbackResult(result: Boolean?) {
        binding.progressBarErrorDescriptionFeedback.isVisible = false
        // On success the button stays hidden and the progress bar is gone, so the confirmation
        // dialog is the only next step.
        if (result == true) showConfirmationFeedbackDialog(requireActivity())
        else {
            binding.run {
                showErrorMessage(root)
                buttonSendFeedback.isVisible = true
                // After a failure the button is disabled and the text is cleared. The watcher
                // enables it again once new text is typed.
                buttonSendFeedback.isEnabled = false
                editTextOtherErrorDescription.setText("")
            }
        }
    }
}
