/*
 * Shows the advert's map full screen under a toolbar, opened over the detail fragment with the
 * same arguments bundle. Like the embedded map, it forwards lifecycle calls to its MapView,
 * requests the GoogleMap asynchronously and posts SearchLocationHelper.setUpMap with the
 * arguments. While it is resumed inside MainActivity it hides the bottom navigation, and it shows
 * it again on detach.
 */
package advert.map

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.torvavan.common.utils.extensions.show
import com.torvavan.greenacres.R
import com.bratenex.databinding.FragmentAdvertMapFullScreenBinding
import com.bratenex.view.index.MainActivity
import helpers.AppContextHolder
import viewbinding.fragmentBinding
import viewmodel.SearchLocationHelper

@SuppressLint("MissingPermission")
class AdvertMapFullScreenFragment : Fragment(R.layout.fragment_advert_map_full_screen), OnMapReadyCallback {

    private val binding by fragmentBinding(FragmentAdvertMapFullScreenBinding::bind)
    private val viewModel: SearchLocationHelper by viewModels()

    override fun onMapReady(googleMap: GoogleMap) {
        Handler(Looper.getMainLooper()).post { viewModel.setUpMap(requireContext(), googleMap, arguments) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.mapViewAdvertFullScreenMap.onCreate(savedInstanceState)
        binding.mapViewAdvertFullScreenMap.getMapAsync(this)

        val args = arguments
        val advertLocation = args?.getString("advertLocation")
        val programName = args?.getString("programName")
        if (programName != null) { // title shows the program and its location
            binding.textViewToolbarPriceAdvert.show()
            // For example, programName "Oak Farm" and advertLocation "Leeds" give the title "Oak
            // Farm, Leeds".
            binding.textViewToolbarTitle.text = "$programName, $advertLocation"
        } else { // price and location only
            // In this branch the price view keeps the visibility set in its layout, since show is
            // called on it only in the program branch.
            binding.textViewToolbarPriceAdvert.text = args?.getString("advertPrice")
            binding.textViewToolbarTitle.text = advertLocation
        }

        // The navigation icon goes back through the activity, so the back-stack entry added by the
        // embedded map's title click can be popped.
        binding.materialToolbarAdvertFullScreenMap.setNavigationOnClickListener { requireActivity().onBackPressed() }
    }

    override fun onDetach() {
        // Leaving the full-screen map shows the bottom navigation again in MainActivity; onResume
        // hides it.
        if (AppContextHolder.isMainFragment(this)) {
            (activity as? MainActivity)?.showBottomNavigation()
        }
        super.onDetach()
    }

    override fun onResume() {
        super.onResume()
        // Bottom navigation is hidden only when AppContextHolder.isMainFragment accepts this
        // fragment, and the safe cast skips it in any other activity.
        if (AppContextHolder.isMainFragment(this)) {
            (activity as? MainActivity)?.hideBottomNavigation()
        }
        // The MapView is resumed at once here, without the delay used by the embedded map.
        binding.mapViewAdvertFullScreenMap.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.mapViewAdvertFullScreenMap.onPause()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.mapViewAdvertFullScreenMap.onLowMemory()
    }

    override fun onDestroyView() {
        binding.mapViewAdvertFullScreenMap.onDestroy()
        super.onDestroyView()
    }
}
