/*
 * Runs a location search screen. The user types into a search box, picks a suggestion from a list,
 * and sends feedback about a location error on an advert. LocationSearchListener and
 * LocationSearchCloseListener receive the fragment and read or change its binding, adapter,
 * selectedLocation and searchViewModel directly, so these members are public. Search results from
 * searchViewModel fill the adapter. The feedback result from locationViewModel shows either a
 * confirmation dialog or an error message.
 */
package app.advert.error

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateMarginsRelative
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import app.account.ClickDispatcher
import app.account.ClickHandler
import app.binding.FragmentAdvertErrorLocationBinding
import app.filters.LocationsAdapter
import com.torvavan.common.model.location.Location
import com.torvavan.common.utils.extensions.setActivatedState
import com.torvavan.greenacres.R
import app.device.isTablet
import network.Resource
import com.torvavan.common.utils.extensions.showConfirmationFeedbackDialog
import com.torvavan.common.utils.extensions.showErrorMessage
import viewbinding.fragmentBinding
import viewmodel.BotViewModel
import viewmodel.LocationViewModel

class ErrorLocationFragment : Fragment(R.layout.fragment_advert_error_location) {

    val binding by fragmentBinding(FragmentAdvertErrorLocationBinding::bind)

    /**
     * Holds the BotViewModel whose feedbackResult drives the confirmation dialog or error message;
     * search requests go through searchViewModel instead.
     */
    val locationViewModel: BotViewModel by viewModels<BotViewModel>()

    val searchViewModel: LocationViewModel by viewModels<LocationViewModel>()

    var ready = false

    /**
     * Assigned in onViewCreated before any listener is attached; the search listeners read it, so
     * touching it earlier throws.
     */
    lateinit var locationAdapter: LocationsAdapter

    /**
     * Starts with every field null and is kept unchanged when a tap or submit finds no suggestion,
     * so its label may still be null when copied into the box.
     */
    var selectedLocation = Location(null, null, null, null, null, null)

    /**
     * Only on tablets, this resets the start and end margins of the search box and send button
     * from dimension resources, while keeping their top and bottom margins.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (isTablet) {
            binding.searchViewErrorLocation.layoutParams =
                    (binding.searchViewErrorLocation.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        val marginStartEnd: Int =
                                resources.getDimensionPixelOffset(R.dimen.advert_error_margin_start_end)
                        updateMarginsRelative(marginStartEnd, topMargin, marginStartEnd, bottomMargin)
                    }
            binding.buttonSendFeedbackLocation.layoutParams =
                    (binding.buttonSendFeedbackLocation.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        val marginStartEnd: Int =
                                resources.getDimensionPixelOffset(R.dimen.advert_error_other_button_margin_start_end)
                        updateMarginsRelative(marginStartEnd, topMargin, marginStartEnd, bottomMargin)
                    }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The tap callback uses getOrNull because the list can be emptied between layout and the
        // tap; an index past the end keeps the previous selection.
        locationAdapter = LocationsAdapter(requireContext(), 0) { _, index ->
            selectedLocation = locationAdapter.locations.getOrNull(index) ?: selectedLocation
            // Passing false fills the box without triggering onQueryTextSubmit.
            binding.searchViewErrorLocation.setQuery(selectedLocation.label, false)
            binding.searchViewErrorLocation.clearFocus()
        }
        binding.recyclerViewErrorLocation.apply {
            adapter = locationAdapter
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        }

        binding.searchViewErrorLocation.setOnCloseListener(LocationSearchCloseListener(this@ErrorLocationFragment))
        binding.searchViewErrorLocation.setOnQueryTextListener(LocationSearchListener(this@ErrorLocationFragment))

        binding.imageViewBackFromErrorLocation.setOnClickListener(ClickDispatcher(this@ErrorLocationFragment, 7))

        // The send button starts activated only if the box already holds non-blank text when the
        // view is built, such as a restored query; the query listener drives it afterwards.
        binding.buttonSendFeedbackLocation.setActivatedState(
                binding.searchViewErrorLocation.query.isNotBlank())
        binding.buttonSendFeedbackLocation.setOnClickListener(ClickHandler(this@ErrorLocationFragment, 6))

        searchViewModel.locationsResult.observe(viewLifecycleOwner) {
            // Only a Success replaces the list; a null payload at any level gives an empty list,
            // and other states leave the list as it is.
            if (it is Resource.Success) locationAdapter.locations = it.data?.result?.value.orEmpty()
        }
        locationViewModel.feedbackResult.observe(viewLifecycleOwner) {
            if (it is Resource.Success) showConfirmationFeedbackDialog(requireActivity())
            else if (it is Resource.Error) showErrorMessage(binding.root)
        }
    }

}
