/*
 * Full-screen address search that opens with the keyboard up. AddressTextWatcher reacts to typing
 * by posting AddressSearchTask, and the matches fill locationAdapter. Tapping a match goes to
 * PlaceSelectionHandler, which looks up its coordinates through placesClient and hands the result
 * back. Both helpers read the lateinit fields and the binding, so they must only run after
 * onViewCreated.
 */
package onboarding.tripTime

import android.os.Bundle
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import app.binding.AddressListBinding
import app.filters.LocationsAdapter
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.net.PlacesClient
import com.torvavan.common.utils.extensions.showKeyboard
import com.torvavan.greenacres.R
import viewbinding.fragmentBinding
import viewmodel.TransportModeMapper

class AddressSearchFragment : Fragment(R.layout.fragment_filters_trip_time_addresses) {

    val binding by fragmentBinding(AddressListBinding::bind)

    lateinit var locationAdapter: LocationsAdapter

    lateinit var addressTextWatcher: TextWatcher

    var placesClient: PlacesClient? = null

    val viewModel by viewModels<TransportModeMapper>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Places is set up only when a context is attached; otherwise placesClient stays null.
        context?.let {
            Places.initialize(it, getString(R.string.google_maps_key))
            placesClient = Places.createClient(it)
        }

        binding.imageViewClose.setOnClickListener {
            requireActivity().onBackPressed()
        }
        showKeyboard(requireContext(), binding.editTextAddress)

        // The adapter is built before the watcher is attached, because the watcher writes to it on
        // the first edit.
        locationAdapter = LocationsAdapter(requireContext(), 0, PlaceSelectionHandler(this))
        binding.recyclerViewAddress.apply {
            adapter = locationAdapter
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        }

        addressTextWatcher = AddressTextWatcher(this)

        binding.editTextAddress.addTextChangedListener(addressTextWatcher)
    }
}
