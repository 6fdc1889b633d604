/*
 * Shows an advert's location on an embedded MapView in the detail screen, and opens a full-screen
 * map over it when the title is tapped. The fragment forwards its lifecycle calls to the MapView,
 * requests the GoogleMap asynchronously and passes it, with the fragment arguments, to
 * SearchLocationHelper.setUpMap. The same arguments bundle decides the label visibility, the title
 * text and the advert id for the country and region images, and it is handed unchanged to the
 * full-screen fragment.
 */
package advert.map

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.torvavan.common.utils.extensions.hide
import com.torvavan.common.utils.extensions.show
import com.torvavan.greenacres.BuildConfig
import com.torvavan.greenacres.R
import com.bratenex.databinding.FragmentAdvertMapBinding
import images.ImageLoader
import viewbinding.fragmentBinding
import viewmodel.SearchLocationHelper

class AdvertMapFragment : Fragment(R.layout.fragment_advert_map), OnMapReadyCallback {

    private val binding by fragmentBinding(FragmentAdvertMapBinding::bind)
    private val viewModel: SearchLocationHelper by viewModels()
    /**
     * onResume resumes the MapView through this handler after a delay, and onPause removes the
     * pending runnable so the view is not resumed after the fragment has paused.
     */
    private val resumeHandler = Handler(Looper.getMainLooper())
    private val resumeMapRunnable = Runnable { binding.mapViewAdvert.onResume() }

    @SuppressLint("MissingPermission")
    override fun onMapReady(gMap: GoogleMap) {
        gMap.setOnMapLoadedCallback { onMapLoadedCallback() }
        // setUpMap is posted to the main looper, so it runs after onMapReady returns;
        // requireContext throws if the fragment is detached by then.
        Handler(Looper.getMainLooper()).post { viewModel.setUpMap(requireContext(), gMap, arguments) }
    }

    private fun onMapLoadedCallback() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = arguments
        if (args?.getString("programName") != null) {
            binding.textViewApproximateAddress.show()
        } else {
            binding.textViewApproximateAddress.hide()
        }
        // The MapView gets onCreate with the saved state before getMapAsync, which later calls
        // onMapReady on this fragment.
        binding.mapViewAdvert.onCreate(savedInstanceState)
        binding.mapViewAdvert.getMapAsync(this)
        // The title opens the map in full screen, over the detail.
        binding.textViewMapTitleAdvert.setOnClickListener {
            requireActivity().supportFragmentManager.commit {
                // The full-screen fragment is added rather than replaced, so this one stays
                // underneath, and the back-stack entry lets back navigation remove it.
                add(R.id.fragmentContainerViewMain, AdvertMapFullScreenFragment().apply { arguments = args }, AdvertMapFullScreenFragment::class.simpleName)
                addToBackStack(AdvertMapFullScreenFragment::class.simpleName)
            }
        }

        if ("meadowland" == "meadowland") {
            val advertId = args?.getString("advertId")
            if (advertId != null) {
                binding.imageViewCountryAdvert.hide()
                binding.imageViewRegionAdvert.hide()

                // Each URL is the API base URL plus a path ending in the advert id, e.g. advertId
                // 42 gives a path ending in v7.0/maps/country/42.
                val countryImageUri = viewModel.run {
                    Uri.parse(BuildConfig.API_BASE_URL + "v7.0/maps/country/" + advertId)
                }
                ImageLoader.load(activity, countryImageUri, binding.imageViewCountryAdvert)

                val regionImageUri = viewModel.run {
                    Uri.parse(BuildConfig.API_BASE_URL + "v7.0/maps/region/" + advertId)
                }
                ImageLoader.load(activity, regionImageUri, binding.imageViewRegionAdvert)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        binding.textViewMapTitleAdvert.text = arguments?.getString("advertLocation")

        // the map view is resumed with a delay
        resumeHandler.postDelayed(resumeMapRunnable, 800L)
    }

    override fun onPause() {
        super.onPause()
        resumeHandler.removeCallbacks(resumeMapRunnable)
        binding.mapViewAdvert.onPause()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.mapViewAdvert.onLowMemory()
    }

    override fun onDestroyView() {
        // The MapView is destroyed with the fragment's view, before super.onDestroyView.
        binding.mapViewAdvert.onDestroy()
        super.onDestroyView()
    }
}
