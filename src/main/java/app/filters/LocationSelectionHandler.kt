/*
 * Handles a tap on a suggested location. If the location mode is not "default", it switches the
 * mode back and empties the current locations. It then adds the tapped place through
 * placesViewModel and takes the selected-locations adapter out of search mode. Finally it clears
 * the search field and shows the places group. The position argument is not read.
 */
package app.filters

import app.search.SearchArea
import com.torvavan.common.model.location.Location
import com.torvavan.common.model.search.setLocationMode
import com.torvavan.common.model.search.setLocations
import com.torvavan.common.utils.extensions.showView

/**
 * Handle click on an item of the locations list.
 */
class LocationSelectionHandler(
    private val fragment: PlacesFiltersFragment
) : (Location, Int) -> Unit {
    override fun invoke(
        location: Location,
        position: Int
    ) {
        // ensure locationMode = default
        if (fragment.searchConfigurationLiveData.value
            ?.searchConfiguration
            ?.locationMode != "default"
        ) {
            fragment.searchConfigurationLiveData.setLocationMode(
                SearchArea.DEFAULT
            )
            fragment.searchConfigurationLiveData.setLocations(
                listOf()
            )
        }
        // add the location
        fragment.placesViewModel.addLocation(
            location,
            fragment.searchConfigurationLiveData
        )

        // clear/hide search list
        fragment.selectedLocationsAdapter.apply {
            // The selected-locations adapter leaves search mode and is fully redrawn, since the
            // whole list may change.
            searchMode = false
            notifyDataSetChanged()
        }
        fragment.binding.includeSearchView.searchView.apply {
            // The query is cleared without submitting, and focus is dropped, so the search box
            // returns to its idle state.
            setQuery(null, false)
            clearFocus()
        }
        fragment.binding.groupFiltersPlaces.showView()
    }
}
