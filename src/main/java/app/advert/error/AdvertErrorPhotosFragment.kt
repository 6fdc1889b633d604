/*
 * Lets the user report a photo problem on an advert with a single tap on one of two text options,
 * then sends it as feedback through BotViewModel. Each option's click goes to selectErrorView. It
 * accepts one selection at a time through selectedErrorView, animates that option's background,
 * and sends a UserFeedback with photos set and an otherProblem code for the chosen option. The
 * observed feedbackResult resets selectedErrorView, so another tap is accepted only after the
 * request finishes. Failures also reset both option backgrounds.
 */
package app.advert.error

import android.content.res.Configuration
import android.graphics.drawable.TransitionDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updateMarginsRelative
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.binding.ImageTextsRowBinding
import app.util.AppPrefs.PrefKey.PREFS_VISITOR_FULL_PHONE
import com.torvavan.common.model.advert.UserFeedback
import com.torvavan.common.utils.extensions.*
import com.torvavan.greenacres.R
import network.Resource
import app.device.isTablet
import viewbinding.fragmentBinding
import viewmodel.BotViewModel

class AdvertErrorPhotosFragment : Fragment(R.layout.fragment_advert_error_photos) {
    val binding: ImageTextsRowBinding by fragmentBinding(ImageTextsRowBinding::bind)
    private val viewModel: BotViewModel by viewModels()

    /**
     * Non-null while a report is in flight. It is set in selectErrorView and cleared in
     * onFeedbackResult after either outcome.
     */
    private var selectedErrorView: TextView? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.feedbackResult.observe(viewLifecycleOwner) { if (it is Resource.Success || it is Resource.Error) onFeedbackResult(it is Resource.Success) }
        binding.iconImage.setOnClickListener { activity?.onBackPressed() }
        binding.subtitleText.setOnClickListener { selectErrorView(binding.subtitleText) }
        binding.titleText.setOnClickListener { selectErrorView(binding.titleText) }
    }

    fun selectErrorView(errorView: TextView) {
        // Taps while a selection is pending are ignored, so at most one request is sent per
        // result.
        if (selectedErrorView == null) {
            selectedErrorView = errorView
            (errorView.background as TransitionDrawable).startTransition(700)
            errorView.isActivated = true

            val userFeedback = UserFeedback(
                advertId = arguments?.get("advertId").toString(),
                sourceListingUrl = arguments?.get("sourceUrl").toString(),
                visitorPhone = PREFS_VISITOR_FULL_PHONE.getString().toString(),
                photos = true,
            )

            // The subtitle option maps to "not-same-photos" and the title option to
            // "missing-photos". copy keeps the shared fields from userFeedback.
            if (errorView == binding.subtitleText) viewModel.sendFeedback(userFeedback.copy(otherProblem = "not-same-photos"))
            else if (errorView == binding.titleText) viewModel.sendFeedback(userFeedback.copy(otherProblem = "missing-photos"))
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Move action texts for tablet
        if (isTablet()) {
            binding.subtitleText.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                val marginLeftRight = resources.getDimensionPixelOffset(R.dimen.advert_error_margin_start_end)
                updateMarginsRelative(start = marginLeftRight, end = marginLeftRight)
            }
        }
    }

    private fun onFeedbackResult(result: Boolean?) {
        if (result == true) showConfirmationFeedbackDialog(requireActivity())
        else {
            // Fresh drawables replace the ones whose transition already ran, returning both
            // options to their starting look before another tap.
            binding.titleText.background = ContextCompat.getDrawable(requireContext(), R.drawable.wrong_photos_action_background)
            binding.subtitleText.background = ContextCompat.getDrawable(requireContext(), R.drawable.missing_photos_action_background)
            showErrorMessage(binding.root)
        }

        selectedErrorView = null
    }
}
