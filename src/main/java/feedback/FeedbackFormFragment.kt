/*
 * Collects free-text feedback and sends it through FeedbackViewModel. The save button's activated
 * state follows whether the field holds text, and pressing Enter runs the same click handler. The
 * click wraps the text in a Feedback and calls fetchSendFeedback. The outcome comes back through
 * sendFeedbackResult, which shows a toast and, on success, swaps this fragment for the success
 * screen in its own container. On tablets, the field's side margins are reset when the
 * configuration changes.
 */
package feedback

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateMarginsRelative
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import com.torvavan.common.utils.extensions.onEnterKeyPressed
import com.torvavan.common.utils.extensions.onTextChanged
import com.torvavan.common.utils.extensions.setActivatedState
import com.torvavan.greenacres.R
import com.torvavan.greenacres.databinding.FragmentFeedbackFormBinding as FeedbackFormBinding
import helpers.AppContextHolder
import viewbinding.fragmentBinding
import viewmodel.FeedbackViewModel
import com.torvavan.common.model.feedback.Feedback
import com.torvavan.common.model.feedback.FeedbackValues
import network.Resource

class FeedbackFormFragment : Fragment(R.layout.fragment_feedback_form) {
    val binding by fragmentBinding(FeedbackFormBinding::bind)
    val viewModel: FeedbackViewModel by viewModels()

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only tablets get the margin change. One dimension sets both start and end, relative to
        // layout direction, and the params are assigned back so the view picks up the new margins.
        if (AppContextHolder.isTablet(this)) {
            binding.editTextFeedbackForm.layoutParams = (binding.editTextFeedbackForm.layoutParams as ViewGroup.MarginLayoutParams).apply {
                val sideMargin = resources.getDimensionPixelOffset(R.dimen.advert_error_margin_start_end)
                updateMarginsRelative(start = sideMargin, end = sideMargin)
            }
        }
    }
    //--------------------------------------------------------------------------------------------//
    // VIEW
    //--------------------------------------------------------------------------------------------//
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every text change recomputes the activated state, so clearing the field deactivates the
        // button again.
        binding.editTextFeedbackForm.onTextChanged(viewLifecycleOwner) {
            binding.buttonSaveFeedbackForm.isActivated = !binding.editTextFeedbackForm.text.isNullOrEmpty()
        }

        // Enter goes through callOnClick, so it takes the same send path as a tap on the button.
        binding.editTextFeedbackForm.onEnterKeyPressed {
            binding.buttonSaveFeedbackForm.callOnClick()
        }

        // Initial set
        binding.buttonSaveFeedbackForm.setActivatedState(!binding.editTextFeedbackForm.text.isNullOrEmpty())

        // The text is read at click time, so the request carries whatever the field holds at that
        // moment.
        binding.buttonSaveFeedbackForm.setOnClickListener {
            viewModel.fetchSendFeedback(Feedback(2, listOf(FeedbackValues(2, binding.editTextFeedbackForm.text.toString()))))
        }

        // The observer is tied to the view's lifecycle rather than the fragment's. Result states
        // other than success and error fall through without effect.
        viewModel.sendFeedbackResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Resource.Success -> {
                    AppContextHolder.showToast(this@FeedbackFormFragment, getString(R.string.merci_pour_votre_retour))
                    // On success the form gives way to the thank-you screen; on failure it stays open so the text can
                    // be resent.
                    parentFragmentManager.commit { replace(id, feedback.ui.FeedbackSuccessFragment()) }
                }
                is Resource.Error -> {
                    AppContextHolder.showToast(this@FeedbackFormFragment, getString(R.string.un_problème_est_survenu_lors_de_accès_au_serveur))
                }
                else -> {}
            }
        }
    }
}
