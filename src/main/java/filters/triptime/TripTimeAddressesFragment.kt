/*
 * Fragment for picking an address. Edits to the text field go to AddressTextWatcher, which clears
 * the suggestion list in locationAdapter on empty text and otherwise posts a LazyTask. Tapping a
 * suggestion that has an id shows the progress bar and asks the Places client for its LAT_LNG;
 * success goes to PlaceFetchedListener with that location and failure goes to CallbackDispatcher.
 * All wiring happens in onViewCreated.
 */
package filters.triptime

import app.account.ClickDispatcher
import android.os.Bundle
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.callbacks.CallbackDispatcher
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.torvavan.common.utils.extensions.show
import com.torvavan.common.utils.extensions.showKeyboard
import com.torvavan.greenacres.R
import databinding.FragmentFiltersTripTimeAddressesBinding
import app.filters.LocationsAdapter
import app.filters.MainFiltersFragment
import androidx.recyclerview.widget.DividerItemDecoration
import places.PlaceFetchedListener
import viewbinding.fragmentBinding
import viewmodel.TransportModeMapper

class TripTimeAddressesFragment : Fragment(R.layout.fragment_filters_trip_time_addresses) {

    val viewModel: TransportModeMapper by viewModels()

    private var textWatcher: TextWatcher? = null

    private val bindingDelegate = this.fragmentBinding(FragmentFiltersTripTimeAddressesBinding::bind)
    val binding by bindingDelegate

    /**
     * Despite its name, this holds what MainFiltersFragment.getSearchConfig returns; the lookup
     * uses the class simple name as tag on first access, and the cast fails if no such fragment
     * exists.
     */
    val parentFiltersViewModel by lazy {
        val searchConfig = (parentFragmentManager.findFragmentByTag(MainFiltersFragment::class.simpleName)
            as MainFiltersFragment).getSearchConfig()
        searchConfig
    }

    lateinit var locationAdapter: LocationsAdapter

    /**
     * Set in onViewCreated after Places.initialize; the fetch below uses ?. and does nothing while
     * this is null.
     */
    var placesClient: PlacesClient? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        binding.imageViewClose.setOnClickListener(
            ClickDispatcher(this, 20)
        )

        context?.let {
            Places.initialize(it, getString(R.string.google_maps_key))
            placesClient = Places.createClient(it)
        }

        requireContext().showKeyboard(binding.editTextAddress)
        // The click lambda reads locationAdapter itself, which works only because it runs on a
        // click, after this assignment completes.
        locationAdapter = LocationsAdapter(requireContext(), 0) { _, position ->
            val selectedLocation = locationAdapter.locations[position]
            val id = selectedLocation.id
            // Suggestions without an id cannot be fetched, so a click on one does nothing.
            if(id != null) {
                val placeFields = listOf(Place.Field.LAT_LNG)
                val fetchPlaceRequest = FetchPlaceRequest.newInstance(id, placeFields)

                binding.progressBarLoading.show()

                placesClient?.fetchPlace(fetchPlaceRequest)
                    ?.addOnSuccessListener(
                        PlaceFetchedListener(
                            this,
                            selectedLocation, 2
                        )
                    )
                    ?.addOnFailureListener(
                        CallbackDispatcher(
                            this,
                            10
                        )
                    )
            }
        }
        binding.recyclerViewAddress.adapter = locationAdapter
        binding.recyclerViewAddress.addItemDecoration(DividerItemDecoration(binding.recyclerViewAddress.context, DividerItemDecoration.VERTICAL))

        // Attached last because the watcher's empty-text branch uses locationAdapter and
        // recyclerViewAddress, which must already be set.
        textWatcher = AddressTextWatcher(this)
        binding.editTextAddress.addTextChangedListener(textWatcher)
    }
}
