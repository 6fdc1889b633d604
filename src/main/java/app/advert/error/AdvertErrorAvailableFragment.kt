/*
 * Lets the user report an advert with one tap on one of three text options. Each option builds a
 * UserFeedback from the fragment's arguments and the stored visitor phone, tags it with that
 * option's problem code and sends it through BotViewModel. The fragment then watches
 * feedbackResult: a success shows the confirmation dialog, and an error pops this screen. Tapping
 * the icon also pops the screen without sending anything.
 */
package app.advert.error

import android.content.res.Configuration
import android.graphics.drawable.TransitionDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.updateMarginsRelative
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.binding.FragmentAdvertErrorAvailableBinding as AdvertErrorAvailableBinding
import helpers.AppContextHolder
import app.util.AppPrefs
import com.torvavan.common.utils.extensions.showConfirmationFeedbackDialog
import network.Resource
import com.torvavan.common.model.advert.UserFeedback
import com.torvavan.greenacres.R
import viewbinding.fragmentBinding
import viewmodel.BotViewModel

class AdvertErrorAvailableFragment : Fragment(R.layout.fragment_advert_error_available) {

    private val viewModel by viewModels<BotViewModel>()
    val binding by fragmentBinding(AdvertErrorAvailableBinding::bind)

    // Only the first tapped option is sent
    private var clickedView: TextView? = null

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Only on tablets, textTwo's start and end margins are read again from the dimension
        // resource after a configuration change, so they follow the new configuration, while its
        // top and bottom margins stay as they were.
        if (AppContextHolder.isTablet(this)) {
            val param = binding.textTwo.layoutParams as ViewGroup.MarginLayoutParams
            val margin = resources.getDimensionPixelOffset(R.dimen.advert_error_margin_start_end)

            param.updateMarginsRelative(
                margin,
                param.topMargin,
                margin,
                param.bottomMargin
            )

            // Assigning the layoutParams again asks for a new layout, so the changed margins take
            // effect.
            binding.textTwo.layoutParams = param
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A sent report shows the success screen; a failure closes this screen.
        viewModel.feedbackResult.observe(viewLifecycleOwner) {
            if (it is Resource.Success) showConfirmationFeedbackDialog(requireActivity())
            else if (it is Resource.Error) parentFragmentManager.popBackStack()
        }

        binding.iconImage.setOnClickListener {
            parentFragmentManager.popBackStack()
        }

        binding.textTwo.setOnClickListener {
            sendFeedback(binding.textTwo)
        }

        binding.textOne.setOnClickListener {
            sendFeedback(binding.textOne)
        }

        binding.textThree.setOnClickListener {
            sendFeedback(binding.textThree)
        }
    }

    fun sendFeedback(view: TextView) {
        // clickedView is never cleared in this fragment, so every later tap on any option is
        // ignored.
        if (clickedView == null) {
            clickedView = view
            (view.background as TransitionDrawable).startTransition(700)
            view.isActivated = true

            val feedback = UserFeedback(
                advertId = arguments?.get("advertId").toString(),
                sourceListingUrl = arguments?.get("sourceUrl").toString(),
                visitorPhone = AppPrefs.PrefKey.PREFS_VISITOR_FULL_PHONE.getString().toString(),
                sold = true
            )

            // The view is matched against the three bindings to choose the problem code, so a tap
            // on textOne sends "on-agency-website".
            when (view) {
                binding.textTwo -> viewModel.sendFeedback(feedback.copy(otherProblem = "on-bratenex"))
                binding.textOne -> viewModel.sendFeedback(feedback.copy(otherProblem = "on-agency-website"))
                binding.textThree -> viewModel.sendFeedback(feedback.copy(otherProblem = "agency-tell-me"))
            }
        }
    }
}
