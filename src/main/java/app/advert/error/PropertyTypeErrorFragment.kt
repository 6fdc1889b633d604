/*
 * Lets the user report a wrong property type for an advert. Each of the seven type options calls
 * selectPropertyType. The first tap is locked in, its background animates, and a UserFeedback is
 * sent through the view model. When feedbackResult emits, the fragment swaps the container to the
 * report success screen. The back icon returns to the advert error screen without sending
 * anything.
 */
package app.advert.error

import android.content.res.Configuration
import android.graphics.drawable.TransitionDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.util.AppPrefs
import com.torvavan.common.model.advert.UserFeedback
import com.torvavan.greenacres.R
import com.bratenex.databinding.FragmentAdvertErrorPropertyTypeBinding
import helpers.AppContextHolder
import viewbinding.fragmentBinding
import viewmodel.BotViewModel

class PropertyTypeErrorFragment : Fragment(R.layout.fragment_advert_error_property_type) {

    /**
     * Set by the first tap and never cleared here, so later taps on any option send no further
     * report.
     */
    var selectedTypeView: TextView? = null
    val viewModel: BotViewModel by viewModels()
    val binding by fragmentBinding(FragmentAdvertErrorPropertyTypeBinding::bind)

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only on tablets, and only for the flat option, the start and end margins are re-read
        // from resources after a configuration change so they follow the new configuration.
        if (AppContextHolder.isTablet(this)) {

            binding.textViewFlatFeedback.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                val margin = resources.getDimensionPixelOffset(R.dimen.advert_error_margin_start_end)
                marginStart = margin
                marginEnd = margin
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any emission, whatever its value, moves on to the success screen. Observing with
        // viewLifecycleOwner stops delivery once this view is destroyed.
        viewModel.feedbackResult.observe(viewLifecycleOwner) {
            AppContextHolder.replaceFragment(this, ReportSuccessFragment::class.java.name, R.id.fragmentContainerViewErrorAdvert)
        }

        binding.apply {
            imageViewBackFromErrorPropertyType.setOnClickListener { AppContextHolder.replaceFragment(this@PropertyTypeErrorFragment, AdvertErrorFragment::class.java.name, R.id.fragmentContainerViewErrorAdvert) }

            textViewFlatFeedback.setOnClickListener {
                selectPropertyType(it as TextView)
            }

            textViewHouseFeedback.setOnClickListener {
                selectPropertyType(it as TextView)
            }

            textViewLandFeedback.setOnClickListener {
                selectPropertyType(it as TextView)
            }

            textViewBusinessFeedback.setOnClickListener {
                selectPropertyType(it as TextView)
            }

            textViewParkingFeedback.setOnClickListener {
                selectPropertyType(it as TextView)
            }

            textViewBuildingFeedback.setOnClickListener {
                selectPropertyType(it as TextView)
            }

            textViewOtherFeedback.setOnClickListener {
                selectPropertyType(it as TextView)
            }
        }
    }

    fun selectPropertyType(view: TextView) {
        if (selectedTypeView == null) {
            // Each option's background must be a TransitionDrawable for the cast below to succeed.
            // The 700 ms transition and isActivated mark the chosen option.
            selectedTypeView = view
            (view.background as TransitionDrawable).startTransition(700)
            view.isActivated = true

            // arguments?.get(...).toString() yields the text "null" when the bundle or key is
            // absent. propertyType = true marks this as a property type report, and each branch
            // below changes only otherProblem.
            val feedBack = UserFeedback(
                advertId = arguments?.get("advertId").toString(),
                sourceListingUrl = arguments?.get("sourceUrl").toString(),
                visitorPhone = AppPrefs.PrefKey.PREFS_VISITOR_FULL_PHONE.getString().toString(),
                propertyType = true
            )

            // The tapped view is matched against the bound options. For example, tapping the house
            // option sends otherProblem = "House", while the other option sends "None".
            when (view) {
                binding.textViewFlatFeedback -> viewModel.sendFeedback(feedBack.copy(otherProblem = "Appartement"))
                binding.textViewHouseFeedback -> viewModel.sendFeedback(feedBack.copy(otherProblem = "House"))
                binding.textViewLandFeedback -> viewModel.sendFeedback(feedBack.copy(otherProblem = "Land"))
                binding.textViewBusinessFeedback -> viewModel.sendFeedback(feedBack.copy(otherProblem = "Business"))
                binding.textViewParkingFeedback -> viewModel.sendFeedback(feedBack.copy(otherProblem = "Parking"))
                binding.textViewBuildingFeedback -> viewModel.sendFeedback(feedBack.copy(otherProblem = "Building"))
                binding.textViewOtherFeedback -> viewModel.sendFeedback(feedBack.copy(otherProblem = "None"))
            }
        }
    }
}
