/*
 * Edits the location part of the search configuration owned by the MainFiltersFragment in the same
 * fragment manager. The selected list follows that configuration's LiveData, and the search list
 * follows placesViewModel.locationsResult. A change is written back through setLocations and comes
 * back through the configuration observer, which refreshes the selected list and its group's
 * visibility. The area and map buttons replace the filters container with
 * DrawZoneMapFiltersFragment and put it on the back stack.
 */
package app.filters

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import account.ClickRouter
import app.binding.PlacesSearchBinding
import app.onboarding.FiltersPlacesBindingFactory
import com.torvavan.common.model.search.SearchConfigurationModel
import com.torvavan.common.model.search.setLocations
import com.torvavan.greenacres.R
import filters.drawzonemap.DrawZoneMapFiltersFragment
import network.Resource
import viewbinding.fragmentBinding
import viewmodel.LocationViewModel

/** The filters screen's places: like onboarding's PlacesFilterFragment, on MainFiltersFragment's configuration. */
class PlacesFiltersFragment : Fragment(R.layout.fragment_filters_places) {

    val binding: PlacesSearchBinding by fragmentBinding(FiltersPlacesBindingFactory)
    val placesViewModel by viewModels<LocationViewModel>()
    val viewModel get() = placesViewModel
    var searchSuppressed = false
    lateinit var searchLocationsAdapter: LocationsAdapter
    lateinit var selectedLocationsAdapter: LocationsAdapter

    /**
     * This is read first in onViewCreated. MainFiltersFragment must already be added under its
     * simple class name as tag, or the cast fails.
     */
    val searchConfigurationLiveData: MutableLiveData<SearchConfigurationModel> by lazy {
        (parentFragmentManager.findFragmentByTag(MainFiltersFragment::class.simpleName) as MainFiltersFragment).getSearchConfig()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.countryCodePickerPlaces.visibility = View.GONE
        // Removal sends the configuration's list minus the tapped location: for example, [A, B, C]
        // minus B gives [A, C]. With no configuration the result is an empty list.
        selectedLocationsAdapter = LocationsAdapter(requireContext(), 1) { location, position ->
            // a tap on the folded list's "+ N" unfolds it, as onboarding's SelectLocationHandler
            if (!selectedLocationsAdapter.searchMode && position >= 3) selectedLocationsAdapter.apply { searchMode = true; notifyDataSetChanged() }
            else searchConfigurationLiveData.setLocations(searchConfigurationLiveData.value?.searchConfiguration?.locations.orEmpty() - location)
        }
        searchLocationsAdapter = LocationsAdapter(requireContext(), 0, LocationSelectionHandler(this))
        binding.recyclerViewPlaces.adapter = selectedLocationsAdapter
        binding.recyclerViewLocations.adapter = searchLocationsAdapter
        binding.includeSearchView.searchView.setOnQueryTextListener(LocationSearchQueryListener(this))
        binding.textViewClearAll.setOnClickListener { resetLocationFilters() }
        binding.textViewSearchArea.setOnClickListener { showFragment(DrawZoneMapFiltersFragment(), true) }
        binding.includeSearchView.buttonMapSearchView.setOnClickListener { showFragment(DrawZoneMapFiltersFragment(), true) }
        binding.textViewSearchTime.setOnClickListener(ClickRouter(this, 11))
        // Any result other than Resource.Success, or a success with no data, empties the search
        // list.
        placesViewModel.locationsResult.observe(viewLifecycleOwner) {
            searchLocationsAdapter.locations = (it as? Resource.Success)?.data?.result?.value.orEmpty()
        }
        searchConfigurationLiveData.observe(viewLifecycleOwner) {
            selectedLocationsAdapter.locations = it?.searchConfiguration?.locations.orEmpty()
            // The selected-places group shows only while at least one location is chosen.
            binding.groupFiltersPlaces.visibility = if (selectedLocationsAdapter.locations.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    /**
     * This goes through setLocations so that the configuration observer also empties the list and
     * hides the group.
     */
    fun resetLocationFilters() = searchConfigurationLiveData.setLocations(emptyList())

    /**
     * Passes locateUser in the arguments and names both the fragment tag and the back-stack entry
     * with the class's simple name, so Back returns to this page with the reverse slide
     * animations.
     */
    fun showFragment(fragment: Fragment, locateUser: Boolean) {
        fragment.arguments = Bundle().apply { putBoolean("locateUser", locateUser) }
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
            .replace(R.id.fragmentContainerViewFilters, fragment, fragment::class.simpleName)
            .addToBackStack(fragment::class.simpleName)
            .commit()
    }
}
