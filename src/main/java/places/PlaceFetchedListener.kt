package places

import androidx.fragment.app.Fragment
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.torvavan.common.model.location.Location
import com.torvavan.common.utils.extensions.hide
import filters.triptime.TripTimeAddressesFragment
import filters.triptime.TripTimeFiltersFragment

/**
 * Receives the fetched place of a chosen address. Kind 2: the filters' trip-time address list,
 * whose trip-time screen (in the back stack under its class name) gets the address with the
 * place's coordinates before the list is closed.
 */
class PlaceFetchedListener(
    private val fragment: Fragment,
    private val location: Location,
    private val kind: Int,
) : OnSuccessListener<FetchPlaceResponse> {
    override fun onSuccess(response: FetchPlaceResponse) {
        // Other kinds do nothing.
        when (kind) {
            2 -> {
                val addresses = fragment as TripTimeAddressesFragment
                addresses.binding.progressBarLoading.hide()
                // latLng may be null, which leaves the coordinates null. If no trip-time screen is
                // found under its class name, the address is dropped and the list still closes.
                val latLng = response.place.latLng
                (addresses.parentFragmentManager.findFragmentByTag(TripTimeFiltersFragment::class.simpleName)
                    as? TripTimeFiltersFragment)?.location =
                    location.copy(latitude = latLng?.latitude, longitude = latLng?.longitude)
                // The pop comes after the location is set.
                addresses.parentFragmentManager.popBackStack()
            }
        }
    }
}
