/*
 * Reacts to the search box of ErrorLocationFragment. Each text change clears the suggestions and
 * sets the send button. Once the text reaches three characters, it asks searchViewModel for
 * matches. Submitting picks the first suggestion.
 */
package app.advert.error

import android.widget.SearchView
import com.torvavan.common.model.location.LocationBody
import com.torvavan.common.model.search.SearchConfigurationModel
import com.torvavan.common.utils.extensions.hide
import com.torvavan.common.utils.extensions.show

class LocationSearchListener(private val fragment: ErrorLocationFragment) :
        SearchView.OnQueryTextListener {

    override fun onQueryTextChange(newText: String): Boolean {
        // Clears stale matches from earlier text; the fragment's observer fills the list again
        // when the new fetch succeeds.
        fragment.locationAdapter.locations = emptyList()

        fragment.binding.buttonSendFeedbackLocation.isActivated = newText.isNotEmpty()

        // For example, "Par" (length 3) shows the list and fetches, while "Pa" hides the list.
        if (newText.length >= 3) {
            fragment.binding.recyclerViewErrorLocation.show()

            fragment.searchViewModel.fetchLocations(
                    SearchConfigurationModel.getInstance().value?.searchConfiguration?.countryId ?: "fr",
                    LocationBody(newText,
                            true))
        } else fragment.binding.recyclerViewErrorLocation.hide()

        // Returning false leaves the SearchView's default handling in place.
        return false
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        // Takes the first suggestion, or keeps the previous choice if there are none.
        fragment.selectedLocation = fragment.locationAdapter.locations.firstOrNull()
                ?: fragment.selectedLocation
        fragment.locationAdapter.locations = emptyList()
        fragment.locationAdapter.notifyDataSetChanged()
        fragment.binding.recyclerViewErrorLocation.hide()

        fragment.binding.searchViewErrorLocation.setQuery(fragment.selectedLocation.label, false)
        fragment.binding.searchViewErrorLocation.clearFocus()
        return false
    }

}
