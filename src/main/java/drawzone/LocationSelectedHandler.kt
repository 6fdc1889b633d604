/*
 * Click callback for the suggestion list that recentres the zone on the clicked entry and clears
 * the search field.
 */
package drawzone

import com.torvavan.common.model.location.Location

class LocationSelectedHandler(
    private val fragment: DrawZoneMapFragment
) : (Location, Int) -> Unit {

    override fun invoke(location: Location, index: Int) {
        // The entry is read from the adapter by index, not from the passed location, so the index
        // must be within the current list.
        val selected = fragment.locationAdapter.locations[index]
        fragment.selectLocation(selected)
        fragment.binding.searchInclude.searchView.setQuery(null, false)
        fragment.binding.searchInclude.searchView.clearFocus()
    }
}
