package elbefen

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import com.torvavan.greenacres.R
import com.bratenex.view.index.MainActivity
import app.binding.ToolbarButtonBinding
import helpers.AppContextHolder
import viewbinding.fragmentBinding
import viewmodel.MisatixViewModel

/**
 * Tutorial screen that leads to the email prospect screen.
 */
class ElbeFenTutoFragment : Fragment(R.layout.fragment_service_hello_watt_tuto) {
    private val binding by fragmentBinding(ToolbarButtonBinding::bind)
    private val viewModel: MisatixViewModel by viewModels()

    //--------------------------------------------------------------------------------------------//
    // VIEW
    //--------------------------------------------------------------------------------------------//

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.materialToolbarElbeFen.setNavigationOnClickListener { binding.root.findNavController().popBackStack() }
        binding.buttonNextElbeFenTuto.setOnClickListener {
            binding.root.findNavController().navigate(ElbeFenTutoFragmentDirections.tutoToEmailProspect())
        }
    }
    /**
     * Bottom navigation is shown on each resume, and only on phones.
     */
    override fun onResume() {
        super.onResume()
        // The cast assumes the host activity is MainActivity; any other host throws.
        if (AppContextHolder.isPhone(this)) (activity as MainActivity).showBottomNavigation()
    }

    /**
     * Hidden before the superclass call, while the activity is still attached.
     */
    override fun onDetach() {
        (activity as MainActivity).hideBottomNavigation()
        super.onDetach()
    }
}
