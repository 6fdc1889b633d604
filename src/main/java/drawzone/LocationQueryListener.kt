/*
 * Drives the location search box on the draw-zone screen: while typing it clears the old
 * suggestions and toggles the device-location button, fetches suggestions from three characters
 * on, and on submit picks the first suggestion.
 */
package drawzone

import android.view.View
import android.widget.SearchView
import com.torvavan.common.model.location.LocationBody
import com.torvavan.common.model.search.SearchConfigurationModel
import com.torvavan.common.utils.extensions.hide
import com.torvavan.common.utils.extensions.show

class LocationQueryListener(
    private val fragment: DrawZoneMapFragment
) : SearchView.OnQueryTextListener {

    /**
     * Old suggestions are dropped on every keystroke. For example, a two-character query hides the
     * list, while "abc" shows it and starts a fetch for the stored country id, or "fr" if there is
     * none.
     */
    override fun onQueryTextChange(newText: String): Boolean {
        fragment.locationAdapter.locations = emptyList()
        if (newText.isNotEmpty()) {
            fragment.binding.searchInclude.buttonLocation.visibility = View.INVISIBLE
        } else {
            fragment.binding.searchInclude.buttonLocation.visibility = View.VISIBLE
        }
        if (newText.length >= 3) {
            show(fragment.binding.recyclerViewLocationsSearchViewDrawZoneMap)
            val countryId = SearchConfigurationModel.getInstance()
                .value?.searchConfiguration?.countryId ?: "fr"
            fragment.searchViewModel.fetchLocations(
                countryId,
                LocationBody(
                    newText,
                    false
                )
            )
        } else {
            hide(fragment.binding.recyclerViewLocationsSearchViewDrawZoneMap)
        }
        // Returning false lets the SearchView apply its own default handling.
        return false
    }

    /**
     * Uses only the suggestions already loaded; if none have arrived yet, submitting just clears
     * the field.
     */
    override fun onQueryTextSubmit(query: String): Boolean {
        fragment.locationAdapter.let { adapter ->
            if (adapter.locations.isNotEmpty()) {
                fragment.selectLocation(adapter.locations[0])
            }
            adapter.locations = emptyList()
        }
        hide(fragment.binding.recyclerViewLocationsSearchViewDrawZoneMap)
        // A null query with submit false clears the text without firing another submit.
        fragment.binding.searchInclude.searchView.setQuery(null, false)
        fragment.binding.searchInclude.searchView.clearFocus()
        return false
    }
}
