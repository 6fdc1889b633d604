/*
 * Base fragment that hides MainActivity's bottom navigation while it is attached and shows it
 * again on detach. The "hideNav" argument, true by default, controls both steps. In night mode it
 * recolours the status bar, navigation bar and background between onStart and onStop, then
 * restores them. The host must be MainActivity, otherwise the casts fail.
 */
package analytics.tracking

import android.content.Context
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.torvavan.greenacres.R
import com.bratenex.view.index.MainActivity
import androidx.core.content.ContextCompat
import helpers.AppContextHolder

open class NavHidingFragment(@LayoutRes layout: Int): Fragment(layout) {

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Missing arguments or a missing key default to hiding. AppContextHolder.isHideNavAllowed
        // must also agree.
        if (arguments?.getBoolean("hideNav", true) != false && (AppContextHolder.isHideNavAllowed(this))) {
            (activity as MainActivity).hideBottomNavigation()
        }
    }

    override fun onDetach() {
        // Showing depends only on the argument; isHideNavAllowed is not consulted here.
        if (arguments?.getBoolean("hideNav", true) != false) {
            (activity as MainActivity).showBottomNavigation()
        }
        super.onDetach()
    }

    override fun onStart() {
        super.onStart()

        // Only in night mode; onStop puts back the colours that are set here.
        if (AppContextHolder.isNightMode(this)) {
            activity?.window?.statusBarColor =
                ContextCompat.getColor(requireContext(), R.color.colorDialogBackground)
            activity?.window?.navigationBarColor =
                ContextCompat.getColor(requireContext(), R.color.colorDialogBackground)

            (activity as MainActivity).binding.backgroundLayout.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.colorDialogBackground
                )
            )
        }
    }

    override fun onStop() {
        // Restores a white status bar, a black navigation bar and the colorWhite background before
        // super.onStop runs.
        if (AppContextHolder.isNightMode(this)) {
            activity?.window?.statusBarColor =
                ContextCompat.getColor(requireContext(), android.R.color.white)
            activity?.window?.navigationBarColor =
                ContextCompat.getColor(requireContext(), android.R.color.black)
            (activity as MainActivity).binding.backgroundLayout.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.colorWhite
                )
            )
        }
        super.onStop()
    }
}
