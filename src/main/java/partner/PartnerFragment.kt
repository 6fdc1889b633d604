/*
 * Hosts the partner service screen. Depending on the "hideNav" argument, it hides MainActivity's
 * bottom navigation when attached and shows it again when detached. Each time its view is created
 * it puts a fresh ServiceTutoFragment into its inner container. When "hideNav" is true, both
 * lifecycle hooks cast the activity to MainActivity, so the fragment must be hosted there.
 */
package partner

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import app.account.ClickHandler
import app.binding.FragmentServiceMonChasseurImmoBinding
import com.torvavan.greenacres.R
import com.bratenex.view.index.MainActivity
import helpers.AppContextHolder
import viewbinding.viewBinding

class PartnerFragment : Fragment(R.layout.fragment_service_mon_chasseur_immo) {

    private val binding by viewBinding(FragmentServiceMonChasseurImmoBinding::bind)

    companion object {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The bottom navigation is hidden here only when the "hideNav" argument is true and the
        // holder allows the toggle.
        if (arguments?.getBoolean("hideNav") == true) {
            if (AppContextHolder.canToggleNavigation(this)) {
                (activity as MainActivity).hideBottomNavigation()
            }
        }
    }

    override fun onDetach() {
        // Shows the navigation again on detach, without the toggle check used on attach.
        if (arguments?.getBoolean("hideNav") == true) {
            (activity as MainActivity).showBottomNavigation()
        }
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Gives the toolbar's navigation icon a ClickHandler built with this fragment.
        binding.materialToolbarPartner.setNavigationOnClickListener(ClickHandler(this, 29))
        val fragmentManager = parentFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE)
        // Replace removes whatever fragment already sits in the container, and the simple class
        // name serves as a lookup tag.
        fragmentTransaction.replace(
            R.id.fragmentContainerViewPartner,
            ServiceTutoFragment(),
            ServiceTutoFragment::class.simpleName
        )
        // Commit is asynchronous, so the tutorial appears only once the manager runs the
        // transaction.
        fragmentTransaction.commit()
    }
}
