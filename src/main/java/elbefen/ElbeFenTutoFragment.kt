package elbefen

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.account.ActionClickListener
import com.torvavan.greenacres.R
import com.bratenex.view.index.MainActivity
import com.torvavan.greenacres.databinding.FragmentServiceHelloWattTutoBinding as ToolbarButtonBinding
import helpers.AppContextHolder
import viewbinding.fragmentBinding
import viewmodel.MisatixViewModel

/**
 * Tutorial screen that leads to the comparator page.
 */
class ElbeFenTutoFragment : Fragment(R.layout.fragment_service_hello_watt_tuto) {
    private val binding by fragmentBinding(ToolbarButtonBinding::bind)
    val viewModel: MisatixViewModel by viewModels()

    //--------------------------------------------------------------------------------------------//
    // VIEW
    //--------------------------------------------------------------------------------------------//

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.materialToolbarElbeFen.setNavigationOnClickListener { parentFragmentManager.popBackStack() }
        // Logs the lead and opens the comparator page.
        binding.buttonNextElbeFenTuto.setOnClickListener(ActionClickListener(this, 25))
    }
    /**
     * Bottom navigation is hidden on each resume, and only on phones.
     */
    override fun onResume() {
        super.onResume()
        // The cast assumes the host activity is MainActivity; any other host throws.
        if (AppContextHolder.isPhone(this)) (activity as MainActivity).hideBottomNavigation()
    }

    /**
     * Shown again before the superclass call, while the activity is still attached.
     */
    override fun onDetach() {
        (activity as MainActivity).showBottomNavigation()
        super.onDetach()
    }
}
