/*
 * Shows a map where the user picks a circular search zone: a centre point and a radius set by a
 * seek bar in kilometres. Once the MapView delivers its GoogleMap, onMapReady picks a starting
 * centre, draws the marker and circle through redrawZone and moves the camera through
 * animateToLocation. Seek bar moves, list taps and search submits then go through the same pair of
 * calls. The chosen centre is kept in center, and the validate button writes it with the radius
 * into the parent filters' search configuration. The MapView's lifecycle calls are forwarded by
 * hand from the fragment's own.
 */
package filters.drawzonemap

import android.Manifest
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.material.appbar.MaterialToolbar
import com.torvavan.common.model.location.Location
import com.torvavan.common.model.search.SearchConfigurationModel
import com.torvavan.common.model.search.RadiusRequest
import com.torvavan.common.model.search.setLocationMode
import com.torvavan.common.model.search.setRadiusRequest
import app.search.SearchArea
import com.torvavan.greenacres.R
import com.bratenex.databinding.FragmentFiltersDrawZoneMapBinding
import app.filters.LocationsAdapter
import app.filters.MainFiltersFragment
import com.google.android.gms.maps.CameraUpdateFactory
import androidx.fragment.app.setFragmentResult
import analytics.tracking.AppHelpers
import network.Resource
import viewbinding.fragmentBinding
import viewmodel.LocationViewModel
import viewmodel.SearchLocationHelper

class DrawZoneMapFiltersFragment : Fragment(R.layout.fragment_filters_draw_zone_map), OnMapReadyCallback {

    val binding by fragmentBinding(FragmentFiltersDrawZoneMapBinding::bind)

    val locationViewModel by viewModels<SearchLocationHelper>()
    val filtersViewModel by viewModels<LocationViewModel>()

    /**
     * Found on first use by the simple class name tag in the parent fragment manager; the cast
     * fails if no MainFiltersFragment holds that tag, so the first read must happen while that
     * parent is still present.
     */
    val searchConfigData by lazy {
        (parentFragmentManager.findFragmentByTag(MainFiltersFragment::class.simpleName) as MainFiltersFragment).getSearchConfig()
    }

    /**
     * Set to false just before each programmatic camera move, and set back to true when that
     * animation finishes or is cancelled.
     */
    var ignoreCameraChanges = true
    var center = LatLng(48.8534, 2.3488)
    /**
     * Hold the drawn circle and marker so redrawZone can move them in place; both stay null until
     * the first successful draw.
     */
    var mapHandle: Circle? = null
    var zoneCircle: Marker? = null
    lateinit var locationAdapter: LocationsAdapter
    var mapController: GoogleMap? = null
    val locationPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {}

    /**
     * The zoom comes from the circle currently held in mapHandle, so callers redraw first when the
     * radius or centre has changed; nothing happens until onMapReady has set mapController.
     */
    fun animateToLocation(lng: LatLng) {
        mapController?.animateCamera(CameraUpdateFactory.newLatLngZoom(lng, locationViewModel.zoomLevelForBounds(mapHandle)), object : GoogleMap.CancelableCallback {
            override fun onFinish() {
                ignoreCameraChanges = true
            }

            override fun onCancel() {
                ignoreCameraChanges = true
            }
        })
    }

    /**
     * Moves the existing shapes when both exist; otherwise, while attached to an activity, it
     * clears every overlay from the map and adds a fresh marker and circle. If mapController is
     * still null, both fields stay null and the next call tries to create them again.
     */
    fun redrawZone(lng: LatLng): Unit = with(locationViewModel) {
        // Read again on each call, so a progress of 12 draws a circle of 12000 metres.
        val radius = binding.seekBarFiltersDrawZone.progress.toDouble()
        // The seek bar is in kilometres, the circle radius in metres
        val zone = radius * 1000

        when {
            mapHandle != null && zoneCircle != null -> {
                mapHandle?.center = lng
                mapHandle?.radius = zone
                zoneCircle?.position = lng
            }
            activity != null -> {
                mapController?.clear()
                context?.let {
                    zoneCircle = mapController?.addMarker(buildMarkerOptions(it, lng))
                    mapHandle = mapController?.addCircle(buildCircleOptions(it, lng, zone))
                }
            }
        }
    }

    /**
     * Does nothing unless both coordinates are present; the new point goes straight to the drawing
     * calls and is only then stored as center, which the seek bar and the validate button use
     * afterwards.
     */
    fun selectLocation(location: Location) {
        location.latitude?.let { latitude ->
            location.longitude?.let { longitude -> LatLng(latitude, longitude) }
        }?.let { latLng ->
            ignoreCameraChanges = false
            redrawZone(latLng)
            animateToLocation(latLng)
            center = latLng
        }
    }

    override fun onMapReady(controller: GoogleMap) {

        mapController = controller

        // Starts from the first location already in the search configuration, but only when it has
        // both coordinates; the non-null assertions below rely on that filter.
        val data = SearchConfigurationModel.getInstance().value
        val locations = data?.searchConfiguration?.locations
        val location = when {
            data == null || locations == null -> null
            else -> locations.firstOrNull()
        }?.takeIf { it.latitude != null && it.longitude != null }

        if (location == null) {
            // With no usable stored location, the country name argument is geocoded; if that finds
            // nothing, center keeps its current value. Coarse location permission is requested
            // only in this no-location case.
            val address = locationViewModel.geocodeAddress(requireContext(), arguments?.getString("countryName").orEmpty())
            if (address != null) {
                center = LatLng(address.latitude, address.longitude)
            }
            locationPermissionLauncher.launch(Manifest.permission.ACCESS_COARSE_LOCATION)
        } else {
            center = LatLng(location.latitude!!, location.longitude!!)
        }

        ignoreCameraChanges = false
        animateToLocation(center)
        redrawZone(center)

        controller.setOnCameraMoveStartedListener { }

        // The listener is added only once the map is ready, so the seek bar cannot redraw before
        // then; each step updates the label, redraws around the current center and moves the
        // camera to fit.
        binding.seekBarFiltersDrawZone.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                binding.textViewSwitchValue.text = getString(R.string.x_km, progress.toString())
                ignoreCameraChanges = false
                redrawZone(center)
                animateToLocation(center)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) = Unit
            override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
        })
    }

    override fun onDetach() {
        super.onDetach()
        // Publishes the bundle from AppHelpers.getUtmBundle under this fragment's name whenever
        // the fragment detaches, whether or not the zone was validated.
        setFragmentResult("DrawZoneMapFiltersFragment", AppHelpers.getUtmBundle())
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.mapViewFilterDrawZone.onLowMemory()
    }

    override fun onDestroyView() {
        // The MapView is destroyed before super.onDestroyView, while the binding can still be
        // reached.
        binding.mapViewFilterDrawZone.onDestroy()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        binding.mapViewFilterDrawZone.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.mapViewFilterDrawZone.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val t = activity?.findViewById<MaterialToolbar>(R.id.materialToolbarFilters)
        t?.title = getString(R.string.dessiner_ma_zone)
        t?.navigationIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_back)
        t?.setNavigationOnClickListener { requireActivity().onBackPressed() }
        // The MapView must receive onCreate before getMapAsync; onMapReady runs later, after this
        // method returns.
        binding.mapViewFilterDrawZone.onCreate(savedInstanceState)
        binding.mapViewFilterDrawZone.getMapAsync(this)
        // Sets the label for the initial progress, since the seek bar listener is only added in
        // onMapReady.
        binding.textViewSwitchValue.text = getString(R.string.x_km, binding.seekBarFiltersDrawZone.progress.toString())
        if (arguments?.getBoolean("locateUser") == true) {
            locationPermissionLauncher.launch(Manifest.permission.ACCESS_COARSE_LOCATION)
        }
        // center is whatever onMapReady or the last selected location set; after storing it, the
        // fragment pops itself off the back stack.
        binding.buttonValidateDrawZone.setOnClickListener {
            // The zone is stored as a radius search: the seek bar's kilometres around the centre
            searchConfigData.setLocationMode(SearchArea.RADIUS)
            searchConfigData.setRadiusRequest(RadiusRequest(center.latitude, center.longitude, binding.seekBarFiltersDrawZone.progress))
            parentFragmentManager.popBackStack()
        }
        // A tapped row selects that location, then the query is cleared without submitting and the
        // search view loses focus.
        locationAdapter = LocationsAdapter(requireContext(), 0) { _, position ->
            selectLocation(locationAdapter.locations[position])
            binding.searchInclude.searchView.setQuery(null, false)
            binding.searchInclude.searchView.clearFocus()
        }
        binding.recyclerViewLocationsSearchViewDrawZoneMap.apply {
            adapter = locationAdapter
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        }
        // The location button opens the search view; the close listener returning false keeps the
        // default close behaviour.
        binding.searchInclude.buttonLocation.setOnClickListener { binding.searchInclude.searchView.isIconified = false }
        binding.searchInclude.searchView.setOnCloseListener { false }
        binding.searchInclude.searchView.setOnQueryTextListener(LocationQueryListener(this@DrawZoneMapFiltersFragment))
        // Any result that is not a Resource.Success, or a success without data, empties the list.
        filtersViewModel.locationsResult.observe(viewLifecycleOwner) { locations ->
            locationAdapter.locations = (locations as? Resource.Success)?.data?.result?.value.orEmpty()
        }
    }
}
