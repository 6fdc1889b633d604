package onboarding.tripTime

import android.text.Editable
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.torvavan.common.model.location.Location
import com.torvavan.common.model.search.SearchConfigurationModel
import com.torvavan.common.utils.extensions.show

/**
 * The onboarding address search's lookup (as LazyTask kind 3 is for the filters' address list):
 * asks Places for predictions of the typed text in the configured country and lists them.
 */
class AddressSearchTask(private val fragment: AddressSearchFragment, private val s: Editable) : Runnable {
    /**
     * The fragment may have been detached since this task was queued.
     */
    override fun run() {
        // Leaves silently when the fragment is detached or no country is configured.
        if (!fragment.isAdded) return
        // The configured country limits the Places predictions.
        val countryId = SearchConfigurationModel.instance.value?.searchConfiguration?.countryId ?: return
        val request = fragment.viewModel.buildAutocompleteRequest(s.toString(), countryId)
        // Stale suggestions are cleared before the new query starts.
        fragment.locationAdapter.locations = emptyList()
        // With a null client, no query runs and the list stays empty. Only success is listened to,
        // so a failed query also leaves it empty.
        fragment.placesClient?.findAutocompletePredictions(request)?.addOnSuccessListener { response ->
            fragment.locationAdapter.locations = locationsOf(response)
            fragment.binding.recyclerViewAddress.show()
        }
    }

    companion object {
        /** The predictions of a Places answer as the address list's locations (the filters' address list uses it too). */
        @JvmStatic
        fun locationsOf(response: FindAutocompletePredictionsResponse): List<Location> = response.autocompletePredictions.map {
            // A null style returns plain text without match highlighting.
            Location(it.placeId, null, it.getFullText(null).toString(), it.getPrimaryText(null).toString(), null, null)
        }
    }
}
