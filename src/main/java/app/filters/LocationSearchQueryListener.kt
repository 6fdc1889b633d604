/*
 * Drives the location search box of PlacesFiltersFragment. Typing clears old suggestions and
 * toggles the hint, and once the text reaches three characters it asks placesViewModel to fetch
 * matches for the configured country. Submitting takes the first suggestion, if any, and adds it
 * to the search configuration, then resets the suggestion list and the search field. Both
 * callbacks return false, leaving SearchView's default handling in place.
 */
package app.filters

import android.view.View
import android.widget.SearchView
import app.search.SearchArea
import com.torvavan.common.model.location.LocationBody
import com.torvavan.common.model.search.setLocationMode
import com.torvavan.common.model.search.setLocations
import com.torvavan.common.utils.extensions.hideView

class LocationSearchQueryListener(private val fragment: PlacesFiltersFragment) :
    SearchView.OnQueryTextListener {
    /**
     * Submitting ignores the typed text itself and uses the top suggestion; with no suggestions
     * loaded, nothing is added.
     */
    override fun onQueryTextSubmit(query: String): Boolean {
        fragment.searchLocationsAdapter.apply {
            if (locations.isNotEmpty()) {
                // ensure location mode == default
                if (fragment.searchConfigurationLiveData.value
                    ?.searchConfiguration
                    ?.locationMode != "default"
                ) {
                    // A non-default location mode is switched back and its locations emptied
                    // before adding, so the submitted place replaces an area chosen in another
                    // mode rather than joining it.
                    fragment.searchConfigurationLiveData.setLocationMode(
                        SearchArea.DEFAULT
                    )
                    fragment.searchConfigurationLiveData.setLocations(
                        listOf()
                    )
                }
                // add location
                fragment.placesViewModel.addLocation(
                    locations[0],
                    fragment.searchConfigurationLiveData
                )
                fragment.binding.groupFiltersPlaces.visibility = View.VISIBLE
            }
            // Runs whether or not a location was added, so the list is always empty after a
            // submit.
            locations = listOf()
            notifyDataSetChanged()
        }

        fragment.binding.recyclerViewLocations.hideView()
        fragment.binding.includeSearchView.searchView.apply {
            setQuery(null, false)
            clearFocus()
        }
        return false
    }

    override fun onQueryTextChange(newText: String): Boolean {
        fragment.searchLocationsAdapter.apply {
            // Emptied on every keystroke so stale results from the previous text are not shown
            // while a new fetch is pending.
            locations = listOf()
            notifyDataSetChanged()
        }
        if (newText.isNotEmpty()) {
            fragment.binding.includeSearchView.searchHint.visibility = View.INVISIBLE
        } else {
            fragment.binding.includeSearchView.searchHint.visibility = View.VISIBLE
        }
        // check the length before fetching
        if (newText.length < 3) {
            fragment.binding.recyclerViewLocations.hideView()
        } else {
            fragment.binding.recyclerViewLocations.visibility = View.VISIBLE
            fragment.placesViewModel.fetchLocations(
                fragment.searchConfigurationLiveData.value
                    ?.searchConfiguration?.countryId
                    ?: "fr",
                LocationBody(newText, false)
            )
        }
        return false
    }
}
