/*
 * Collects a trip time and a transport mode for one chosen address and turns them into a
 * travel-time (isochrone) search. The address comes back from a separate search screen through a
 * fragment result. The address, the time field and the radio group all feed submitTripTime, which
 * writes the shared search configuration and turns on the host's button. Any incomplete input
 * turns the button off again. The host activity must be a PlacesActivity, because every step casts
 * to it.
 */
package onboarding.tripTime

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.fragment.app.setFragmentResultListener
import account.ClickRouter
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import app.search.SearchArea
import com.google.android.material.appbar.MaterialToolbar
import com.torvavan.common.model.location.Location
import com.torvavan.common.model.search.IsochroneRequest
import com.torvavan.common.model.search.SearchConfigurationModel
import com.torvavan.common.model.search.setIsochroneRequest
import com.torvavan.common.model.search.setLocationMode
import com.torvavan.common.model.search.setLocations
import com.torvavan.common.utils.extensions.onDoneAction
import com.torvavan.common.utils.extensions.onTextChanged
import com.torvavan.greenacres.R
import app.binding.FragmentFiltersTripTimeBinding
import com.bratenex.view.onboarding.filters.PlacesActivity
import viewbinding.fragmentBinding
import viewmodel.TransportModeMapper
import java.util.Locale

class TripTimeFragment : Fragment(R.layout.fragment_filters_trip_time) {

    private val binding by fragmentBinding(FragmentFiltersTripTimeBinding::bind)
    private val viewModel by viewModels<TransportModeMapper>()
    /**
     * Address from the last "address_result", carrying the coordinates from that bundle; it stays
     * null until a result arrives, and edits to the time or the mode are ignored while it is null.
     */
    var selectedLocation: Location? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The toolbar belongs to the host activity, so it is set up again each time this view is
        // created.
        val toolbar = (activity as PlacesActivity).findViewById<MaterialToolbar>(R.id.materialToolbarOnboardingPlaces)
        toolbar?.apply {
            setTitle(getString(R.string.temps_de_trajet))
            navigationIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_back)
            setNavigationOnClickListener(ClickRouter(this@TripTimeFragment, 28))
        }
        (activity as PlacesActivity).cachedFlag = false
        (activity as PlacesActivity).setButtonActivated(false)
        // The search screen replaces this fragment and is added to the back stack, so going back
        // brings this fragment's view back to receive the result.
        binding.editTextAddress.setOnClickListener {
            parentFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainerViewOnboardingPlaces, AddressSearchFragment(), AddressSearchFragment::class.simpleName)
                .addToBackStack(AddressSearchFragment::class.simpleName).commit()
        }
        // The address picked on the search screen comes back with the coordinates Places found.
        setFragmentResultListener("address_result") { _, bundle ->
            val latLng = bundle.getParcelable<LatLng>("latlng")
            // If the "location" string is absent, Gson yields null, so the address is cleared and
            // submitTripTime turns the button off; a missing "latlng" leaves both coordinates
            // null.
            selectedLocation = Gson().fromJson(bundle.getString("location"), Location::class.java)
                ?.copy(latitude = latLng?.latitude, longitude = latLng?.longitude)
            binding.editTextAddress.setText(selectedLocation?.value)
            submitTripTime()
        }
        binding.editTextTime.onTextChanged(viewLifecycleOwner) {
            if (selectedLocation != null)
                submitTripTime()
        }
        binding.editTextTime.onDoneAction { submitTripTime()}
        binding.radioGroup.setOnCheckedChangeListener { _, _ ->
            if (selectedLocation != null)
                submitTripTime()
        }
    }

    /**
     * Needs non-empty time text and a selected address; otherwise it falls through to clear the
     * cached flag and disable the button.
     */
    private fun submitTripTime(){
        if(binding.editTextTime.text.toString().isNotEmpty()) {
            selectedLocation?.let {
                // Non-numeric input is stripped to digits and written back; all-digit text that
                // still fails to parse, such as a value too large for Int, falls back to 0
                // minutes.
                val minutes =
                        try {
                            (binding.editTextTime.text).toString().toInt()
                        } catch (e:NumberFormatException){
                            (binding.editTextTime.text).toString()
                                .replace("[^0-9]".toRegex(), "").let { digits ->
                                    if (digits != binding.editTextTime.text.toString())
                                        binding.editTextTime.setText(digits)
                                }
                        // Text made only of non-digits, such as "abc", is cleared to "", giving 0
                        // minutes, and the search is still applied.
                        if( binding.editTextTime.text.isEmpty()){ 0 }else{
                            (binding.editTextTime.text).toString().toIntOrNull() ?: 0
                            }
                        }
                // The plural form is picked from the same count that fills the label, so 1 and 45
                // may read differently.
                val labelTripTime =
                    resources.getQuantityString(R.plurals.pluriel_temps_trajet, minutes,minutes)

                val labelTransport =
                    viewModel.transportLabel(resources, binding.radioGroup.checkedRadioButtonId)
                        .lowercase(Locale.getDefault())

                // The address text is the Location's value, formatted into a localized string
                // resource.
                val labelAddress = String.format(getString(R.string.de_x), it.value)

                // This new Location takes its id and coordinates from the selection, and its
                // display text joins the time, transport and address labels with spaces.
                val updatedLocation = Location( it.id,  null,"$labelTripTime $labelTransport $labelAddress",
                                it.value, it.latitude,it.longitude,
                            )
                // The same shared configuration instance gets the isochrone mode, the request and
                // the single labelled location before the activity applies it.
                SearchConfigurationModel.getInstance().apply {
                    setLocationMode(SearchArea.ISOCHRONE)
                    setIsochroneRequest(
                        IsochroneRequest(
                            updatedLocation.latitude,
                            updatedLocation.longitude,
                            viewModel.transportModeValue(binding.radioGroup.checkedRadioButtonId),
                            // the request takes the trip time in seconds
                            minutes * 60,
                        )
                    )
                    // Replaces any earlier locations with just this one.
                    setLocations(listOf(updatedLocation))
                }
                (activity as PlacesActivity).applySearchConfiguration()
                (activity as PlacesActivity).cachedFlag = true
                (activity as PlacesActivity).setButtonActivated(true)
                // Returning here skips the reset below, so the button stays enabled after a
                // successful submit.
                return
            }
        }
        (activity as PlacesActivity).cachedFlag = false
        (activity as PlacesActivity).setButtonActivated(false)
    }
}
