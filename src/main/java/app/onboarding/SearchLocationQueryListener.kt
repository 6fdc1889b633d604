/*
 * Drives the location search field. Each text change clears the suggestion list, toggles the hint,
 * and from three characters on shows the list and asks the view model to fetch matches for the
 * configured country, falling back to "fr". Submitting adds the first suggestion, if one is
 * loaded, in the same way ClearLocationHandler adds a tapped location, then empties and hides the
 * list and clears and unfocuses the field.
 */
package app.onboarding

import android.view.View
import android.widget.SearchView
import app.search.SearchArea
import com.torvavan.common.model.location.LocationBody
import com.torvavan.common.model.search.SearchConfigurationModel
import com.torvavan.common.model.search.setLocationMode
import com.torvavan.common.model.search.setLocations
import com.torvavan.common.utils.extensions.hide
import com.bratenex.view.onboarding.filters.PlacesActivity

class SearchLocationQueryListener(private val fragment: PlacesFilterFragment) : SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String): Boolean {
        // Submit uses only locations[0]; when no suggestions are loaded the typed query is dropped
        // and nothing is added.
        if (fragment.searchLocationsAdapter.locations.isNotEmpty()) {
            if (SearchConfigurationModel.getInstance().value?.searchConfiguration?.locationMode != "default") {
                SearchConfigurationModel.getInstance()
                    .setLocationMode(SearchArea.DEFAULT)
                SearchConfigurationModel.getInstance().setLocations(listOf())
            }
            fragment.viewModel.addLocation(
                fragment.searchLocationsAdapter.locations[0],
                SearchConfigurationModel.getInstance()
            )
            (fragment.activity as PlacesActivity).applySearchConfiguration()
            (fragment.activity as PlacesActivity).setButtonActivated(true)
            fragment.binding.groupFiltersPlaces.visibility = View.VISIBLE
        }
        fragment.searchLocationsAdapter.apply {
            locations = listOf()
            notifyDataSetChanged()
        }
        fragment.binding.recyclerViewLocations.hide()
        fragment.binding.includeSearchView.searchView.setQuery(null, false)
        fragment.binding.includeSearchView.searchView.clearFocus()
        // Returning false tells the SearchView the listener did not fully handle the submit, so
        // its default action still runs.
        return false
    }

    override fun onQueryTextChange(newText: String): Boolean {
        // Results are cleared on every change so that matches for earlier text are not shown
        // against the new text.
        fragment.searchLocationsAdapter.apply {
            locations = listOf()
            notifyDataSetChanged()
        }
        if (newText.isNotEmpty()) fragment.binding.includeSearchView.searchHint.visibility = View.INVISIBLE
        else fragment.binding.includeSearchView.searchHint.visibility = View.VISIBLE

        // For example "Pa" (2 characters) hides the list and fetches nothing, while "Par" shows
        // the list and starts a fetch.
        if (newText.length >= 3) {
            fragment.binding.recyclerViewLocations.visibility = View.VISIBLE
            fragment.viewModel.fetchLocations(
                SearchConfigurationModel.getInstance().value?.searchConfiguration?.countryId ?: "fr",
                LocationBody(newText, false)
            )
        } else fragment.binding.recyclerViewLocations.hide()
        return false
    }
}
