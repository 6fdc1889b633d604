/*
 * Adds a location passed to this callback (the Int is not read) through the fragment's view model,
 * pushes the configuration to the hosting activity, enables its button, and leaves the
 * selected-locations list in non-search mode with the search field emptied and unfocused.
 */
package app.onboarding

import app.search.SearchArea
import com.torvavan.common.model.location.Location
import com.torvavan.common.model.search.SearchConfigurationModel
import com.torvavan.common.model.search.setLocationMode
import com.torvavan.common.model.search.setLocations
import com.torvavan.common.utils.extensions.show
import com.bratenex.view.onboarding.filters.PlacesActivity

class ClearLocationHandler(private val fragment: PlacesFilterFragment) :
    (Location, Int) -> Unit {
    override fun invoke(location: Location, int: Int) {
        // The mode is reset and the stored locations emptied only when the mode is not "default";
        // a null model value or configuration also counts as not default and takes this path.
        if (SearchConfigurationModel.getInstance().value?.searchConfiguration?.locationMode != "default") {
            SearchConfigurationModel.getInstance()
                .setLocationMode(SearchArea.DEFAULT)
            SearchConfigurationModel.getInstance().setLocations(listOf())
        }
        fragment.viewModel.addLocation(location, SearchConfigurationModel.getInstance())
        (fragment.activity as PlacesActivity).applySearchConfiguration()
        (fragment.activity as PlacesActivity).setButtonActivated(true)
        // Search mode is turned off and the whole list is redrawn, since every row may change how
        // it is shown.
        fragment.selectedLocationsAdapter.apply {
            searchMode = false
            notifyDataSetChanged()
        }
        fragment.binding.includeSearchView.searchView.apply {
            setQuery(null, false)
            clearFocus()
        }
        fragment.binding.groupFiltersPlaces.show()
    }
}
