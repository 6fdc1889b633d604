/*
 * Handles a tap on an entry of the selected-locations list: it either switches the adapter into
 * search mode or removes that location from the shared configuration. When no location ids remain,
 * it resets the mode and clears the isochrone, radius and polygon requests, hides the filters
 * group and deactivates the activity's button. The configuration is applied to the activity in
 * every case.
 */
package app.onboarding

import app.search.SearchArea
import com.torvavan.common.model.location.Location
import com.torvavan.common.model.search.SearchConfigurationModel
import com.torvavan.common.model.search.setIsochroneRequest
import com.torvavan.common.model.search.setLocationMode
import com.torvavan.common.model.search.setLocations
import com.torvavan.common.model.search.setPolygonalRequest
import com.torvavan.common.model.search.setRadiusRequest
import com.torvavan.common.utils.extensions.hide
import com.bratenex.view.onboarding.filters.PlacesActivity

class SelectLocationHandler(private val fragment: PlacesFilterFragment) : (Location, Int) -> Unit {
    override fun invoke(location: Location, position: Int) {
        // The first click at position 3 or later, outside search mode, only switches the adapter
        // into search mode and removes nothing; other clicks remove the location.
        if (!fragment.selectedLocationsAdapter.searchMode && position >= 3) {
            fragment.selectedLocationsAdapter.searchMode = true
            fragment.selectedLocationsAdapter.notifyDataSetChanged()
        } else {
            // remove matches by equals and drops only the first match; a location absent from the
            // list leaves it unchanged, and a null configuration causes an empty list to be set.
            SearchConfigurationModel.getInstance().setLocations(
                (SearchConfigurationModel.getInstance().value?.searchConfiguration?.locations ?: listOf())
                    .toMutableList()
                    .apply { remove(location) }
            )
        }

        // This tests locationsIds, not locations; a null configuration or null ids skip the reset,
        // because null == true is false.
        if (SearchConfigurationModel.getInstance().value?.searchConfiguration?.locationsIds?.isEmpty() == true) {
            SearchConfigurationModel.getInstance().apply {
                setLocationMode(SearchArea.DEFAULT)
                setIsochroneRequest(null)
                setRadiusRequest(null)
                setPolygonalRequest(null)
            }
            fragment.binding.groupFiltersPlaces.hide()
            (fragment.activity as PlacesActivity).setButtonActivated(false)
        }
        (fragment.activity as PlacesActivity).applySearchConfiguration()
    }
}
