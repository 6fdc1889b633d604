/*
 * Drives the location search box of DrawZoneMapFiltersFragment, reaching into that fragment's
 * binding, adapter and view models through owner. Typing asks the filters view model for matches,
 * and the fragment's observer then fills the adapter; submitting selects the first match and
 * resets the search UI.
 */
package filters.drawzonemap

import android.view.View
import android.widget.SearchView
import com.torvavan.common.model.location.LocationBody
import com.torvavan.common.utils.extensions.hide
import com.torvavan.common.utils.extensions.show

class LocationQueryListener(val owner: DrawZoneMapFiltersFragment) : SearchView.OnQueryTextListener {

    /**
     * Each change drops the old matches first; a fetch starts only from three characters, so "ly"
     * hides the list and "lyo" shows it and fetches. Returns false so the SearchView keeps its
     * default handling.
     */
    override fun onQueryTextChange(newText: String): Boolean = with(owner) {

        locationAdapter.locations = emptyList()
        binding.searchInclude.buttonLocation.visibility = when (newText.isNotEmpty()) {
            true -> View.INVISIBLE
            else -> View.VISIBLE
        }
        when (newText.length >= 3) {
            true -> {

                binding.recyclerViewLocationsSearchViewDrawZoneMap.show()

                filtersViewModel.fetchLocations(
                    searchConfigData.value?.searchConfiguration?.countryId ?: "fr",
                    LocationBody(
                        terms = newText,
                        excludeCoordinateLess = false,
                    ),
                )
            }
            else -> binding.recyclerViewLocationsSearchViewDrawZoneMap.hide()
        }
        false
    }

    /**
     * Takes the first match if any have arrived, then empties and hides the list; setQuery with
     * false clears the text without firing another submit.
     */
    override fun onQueryTextSubmit(query: String): Boolean = with(owner) {
        when (locationAdapter.locations.isNotEmpty()) {
            true -> selectLocation(locationAdapter.locations[0])
            else -> Unit
        }

        locationAdapter.locations = emptyList()
        binding.recyclerViewLocationsSearchViewDrawZoneMap.hide()
        binding.searchInclude.searchView.setQuery(null, false)
        binding.searchInclude.searchView.clearFocus()
        false
    }
}
