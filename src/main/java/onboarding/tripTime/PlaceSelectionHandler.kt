/*
 * Click callback for a row in the address results. It takes that row's location id and asks the
 * Places client for the place's coordinates, showing the loader while it waits. On success it
 * sends the location and coordinates back to the listener as a fragment result and pops this
 * screen. A failed lookup only hides the loader.
 */
package onboarding.tripTime

import android.os.Bundle
import androidx.fragment.app.setFragmentResult
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.torvavan.common.model.location.Location
import com.torvavan.common.utils.extensions.hide
import com.torvavan.common.utils.extensions.show

class PlaceSelectionHandler(private val fragment: AddressSearchFragment) : (Location, Int) -> Unit {
    override fun invoke(item: Location, position: Int) {
        // The location is read from the adapter by position; the item argument is not used.
        val location = fragment.locationAdapter.locations[position]
        val placeId = location.id
        // A location without an id does nothing: no loader and no lookup.
        if (placeId != null) {
            val placeFields: List<Place.Field> =
                listOf(Place.Field.LAT_LNG)
            val request: FetchPlaceRequest =
                FetchPlaceRequest.newInstance(placeId, placeFields)
            fragment.binding.progressBarLoading.show()
            fragment.placesClient?.fetchPlace(request)?.addOnSuccessListener { response: FetchPlaceResponse? ->
                if (response != null) {
                    val place: Place = response.place
                    val bundle = Bundle()
                    // The location is sent as Gson JSON under "location", and the coordinates go
                    // as a Parcelable under "latlng", both under the "address_result" request key.
                    bundle.putString("location", com.google.gson.Gson().toJson(location))
                    bundle.putParcelable("latlng", place.latLng)
                    fragment.setFragmentResult("address_result", bundle)
                    fragment.parentFragmentManager.popBackStack()
                }
            }?.addOnFailureListener {
                // lookup failed, stop showing the loader
                fragment.binding.progressBarLoading.hide()
            }
        }
    }
}
