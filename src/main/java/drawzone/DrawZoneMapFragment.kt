/*
 * Lets the user pick a search zone as a circle on a map, with a centre point and a seek bar radius
 * in kilometres. The starting centre comes from the first stored search location if it has both
 * coordinates; otherwise it comes from a geocoded country name, and device location is also
 * requested. The helper classes in this package read and write the fragment's public fields
 * (adapter, binding, selectedLatLng, autoCenter) and call updateZone, animateCamera and
 * selectLocation to move the zone. The validate button writes the centre and radius into
 * SearchConfigurationModel as a radius search and leaves the screen.
 */
package drawzone

import android.Manifest
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import app.filters.LocationsAdapter
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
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
import com.torvavan.common.utils.viewbinding.FragmentAutoClearedValueBinding
import com.torvavan.greenacres.R
import com.bratenex.databinding.FragmentFiltersDrawZoneMapBinding
import com.bratenex.view.onboarding.filters.PlacesActivity
import com.google.android.gms.maps.CameraUpdateFactory
import network.Resource
import viewmodel.LocationViewModel
import viewmodel.SearchLocationHelper
import java.util.Locale

/**
 * The host activity must be PlacesActivity, since both the toolbar setup and the permission
 * handler cast to it.
 */
class DrawZoneMapFragment :
    Fragment(R.layout.fragment_filters_draw_zone_map), OnMapReadyCallback {
        /**
         * Assigned in onViewCreated; the query listener and the item handler read it, so they must
         * not run before that.
         */
        lateinit var locationAdapter: LocationsAdapter
        /**
         * The circle and marker are created together on the first draw and then moved in place on
         * later updates.
         */
        var circle: Circle? = null
        var marker: Marker? = null
        var map: GoogleMap? = null
        val binding by FragmentAutoClearedValueBinding(FragmentFiltersDrawZoneMapBinding::bind)

        val locationViewModel: SearchLocationHelper by viewModels()
        val searchViewModel: LocationViewModel by viewModels()

        /**
         * Cleared before each programmatic zone or camera change and set back when the camera
         * animation finishes or is cancelled.
         */
        var autoCenter = true
        /**
         * Default centre until it is replaced by stored config, a geocoded country, device
         * location or a chosen search result; validation reads it.
         */
        var selectedLatLng = LatLng(48.8534, 2.3488)
        /**
         * Registered as a field initializer so registration happens while the fragment is being
         * created, before it is started.
         */
        val locationPermissionLauncher =
            registerForActivityResult(
                ActivityResultContracts.RequestPermission(),
                LocationPermissionHandler(this),
            )

        override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?,
        ) {
            (activity as PlacesActivity).findViewById<MaterialToolbar>(R.id.materialToolbarOnboardingPlaces)?.let { materialToolbar ->
                materialToolbar.title = getString(R.string.dessiner_ma_zone)
                materialToolbar.navigationIcon =
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_back,
                    )
                materialToolbar.setNavigationOnClickListener {
                    parentFragmentManager.popBackStack()
                }
            }
            // A MapView needs its lifecycle forwarded by hand; onCreate must come before
            // getMapAsync, which later calls onMapReady.
            binding.mapViewFilterDrawZone.onCreate(savedInstanceState)
            binding.mapViewFilterDrawZone.getMapAsync(this)
            // Sets the label from the seek bar's initial progress, because the change listener is
            // only attached once the map is ready.
            binding.textViewSwitchValue.text = getString(R.string.x_km, binding.seekBarFiltersDrawZone.progress.toString())
            // When the caller asks to locate the user, permission is requested at once; the result
            // is handled by LocationPermissionHandler.
            if (arguments?.getBoolean("locateUser") == true) {
                locationPermissionLauncher.launch(Manifest.permission.ACCESS_COARSE_LOCATION)
            }
            binding.buttonValidateDrawZone.setOnClickListener {
                // The zone is stored as a radius search: the seek bar's kilometres around the centre
                SearchConfigurationModel.instance.setLocationMode(SearchArea.RADIUS)
                // Progress is stored as kilometres unconverted; for example, progress 10 gives a
                // 10 km radius request, while updateZone draws it as 10000 m.
                SearchConfigurationModel.instance.setRadiusRequest(RadiusRequest(selectedLatLng.latitude, selectedLatLng.longitude, binding.seekBarFiltersDrawZone.progress))
                parentFragmentManager.popBackStack()
            }

            locationAdapter =
                LocationsAdapter(requireContext(), 0, LocationSelectedHandler(this))
            binding.recyclerViewLocationsSearchViewDrawZoneMap.adapter = locationAdapter
            binding.recyclerViewLocationsSearchViewDrawZoneMap.addItemDecoration(
                DividerItemDecoration(
                    binding.recyclerViewLocationsSearchViewDrawZoneMap.context,
                    DividerItemDecoration.VERTICAL,
                ),
            )

            binding.searchInclude.buttonLocation.setOnClickListener {
                locationPermissionLauncher.launch(Manifest.permission.ACCESS_COARSE_LOCATION)
            }

            // Returning true replaces the SearchView's default close handling, so closing only
            // clears the text.
            binding.searchInclude.searchView.setOnCloseListener {
                binding.searchInclude.searchView.setQuery(null, false)
                true
            }

            binding.searchInclude.searchView.setOnQueryTextListener(LocationQueryListener(this))
            // Observed with the view's lifecycle; only a Success with a non-null list replaces the
            // suggestions, and other states leave them as they are.
            searchViewModel.locationsResult.observe(viewLifecycleOwner) {
                (it as? Resource.Success)?.data?.result?.value?.let { locations ->
                    locationAdapter.locations = locations
                }
            }
        }

        override fun onResume() {
            super.onResume()
            binding.mapViewFilterDrawZone.onResume()
        }

        override fun onPause() {
            super.onPause()
            binding.mapViewFilterDrawZone.onPause()
        }

        override fun onLowMemory() {
            super.onLowMemory()
            binding.mapViewFilterDrawZone.onLowMemory()
        }

        override fun onDestroyView() {
            // The MapView is destroyed before super.onDestroyView, while the view hierarchy still
            // exists.
            view?.findViewById<MapView>(R.id.mapViewFilterDrawZone)?.onDestroy()
            super.onDestroyView()
        }

        /**
         * The zoom level is computed from the current circle. If the map is not ready, nothing
         * happens and autoCenter keeps whatever value the caller set.
         */
        fun animateCamera(coordinates: LatLng) {
            // The camera update is only built once the map is available
            map?.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    coordinates,
                    locationViewModel.zoomLevelForBounds(circle),
                ),
                object : GoogleMap.CancelableCallback {
                    override fun onFinish() {
                        autoCenter = true
                    }

                    override fun onCancel() {
                        autoCenter = true
                    }
                },
            )
        }

        /** Draws the zone around the selected point and moves the camera there. */
        fun startDrawing() {
            // autoCenter is cleared first so the camera movement that follows counts as
            // programmatic until its animation ends.
            autoCenter = false
            updateZone(selectedLatLng)
            animateCamera(selectedLatLng)
        }

        fun updateZone(coordinates: LatLng) {
            // Seek bar progress is in kilometres; for example, progress 5 gives a radius of 5000.0
            // metres.
            val radiusMeters = binding.seekBarFiltersDrawZone.progress * 1000.0
            // If either overlay is missing, the map is cleared and both are re-added, so no stale
            // shape is left behind. The activity and context checks skip drawing while the
            // fragment is detached.
            if (circle == null || marker == null) {
                if (activity != null) {
                    map?.clear()
                    context?.let {
                        marker = map?.addMarker(locationViewModel.buildMarkerOptions(it, coordinates))
                        circle =
                            map?.addCircle(
                                locationViewModel.buildCircleOptions(
                                    it,
                                    coordinates,
                                    radiusMeters,
                                ),
                            )
                    }
                }
            } else {
                circle?.center = coordinates
                circle?.radius = radiusMeters
                marker?.position = coordinates
            }
        }

        /**
         * Locations with a null latitude or longitude are ignored, so selectedLatLng and the zone
         * stay unchanged.
         */
        fun selectLocation(location: Location) {
            val latitude = location.latitude
            val longitude = location.longitude
            if (latitude != null && longitude != null) {
                val latLng = LatLng(latitude, longitude)
                autoCenter = false
                updateZone(latLng)
                animateCamera(latLng)
                // Assigned last, after the zone and camera have already moved to the new point.
                selectedLatLng = latLng
            }
        }

        override fun onMapReady(googleMap: GoogleMap) {
            map = googleMap
            // The stored first location is used only when both of its coordinates are non-null.
            val searchConfig = SearchConfigurationModel.getInstance().value
            if (searchConfig?.searchConfiguration
                    ?.locations
                    ?.firstOrNull()
                    ?.latitude != null &&
                searchConfig?.searchConfiguration?.locations?.firstOrNull()?.longitude != null
            ) {
                val location = searchConfig?.searchConfiguration!!.locations.first()
                selectedLatLng =
                    LatLng(
                        location.latitude!!,
                        location.longitude!!,
                    )
            } else {
                // Falls back to the "fr" country id, turns it into a country name in the device's
                // language, and geocodes that name. The permission request that follows may later
                // replace the point with the device's position.
                val country = searchConfig?.searchConfiguration?.countryId ?: "fr"
                val countryName = Locale("", country).displayCountry
                val address =
                    locationViewModel.geocodeAddress(requireContext(), countryName)
                if (address != null) {
                    selectedLatLng = LatLng(address.latitude, address.longitude)
                }
                locationPermissionLauncher.launch(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                )
            }
            // The camera is animated before the zone is drawn. On this first pass the circle does
            // not exist yet when the zoom level is computed.
            autoCenter = false
            animateCamera(selectedLatLng)
            updateZone(selectedLatLng)
            googleMap.setOnCameraMoveStartedListener(MapCallback(this, googleMap))
            // Attached only once the map exists, so slider moves made earlier neither update the
            // label nor redraw the zone.
            binding.seekBarFiltersDrawZone.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean,
                ) {
                    // Runs on every change, whether or not it comes from the user, and redraws
                    // around the current selectedLatLng.
                    binding.textViewSwitchValue.text = getString(R.string.x_km, progress.toString())
                    autoCenter = false
                    updateZone(selectedLatLng)
                    animateCamera(selectedLatLng)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}

                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })
        }
    }
