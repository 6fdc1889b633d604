package luko

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.account.ClickHandler
import app.onboarding.ClickDispatcher
import com.torvavan.greenacres.R
import com.torvavan.greenacres.databinding.FragmentServiceLukoTutoBinding
import viewbinding.fragmentBinding
import viewmodel.MisatixViewModel

/**
 * Tutorial screen of the home insurance partner: back pops it, its button logs the lead and opens
 * the partner's page (ClickHandler case 28).
 */
class LukoFragment : Fragment(R.layout.fragment_service_luko_tuto) {
    private val binding by fragmentBinding(FragmentServiceLukoTutoBinding::bind)
    /**
     * viewModels() scopes this to the fragment. It is created on first access and cleared with the
     * screen.
     */
    val viewModel: MisatixViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The case numbers choose what the dispatchers do, so changing 5 or 28 changes these
        // buttons' behaviour.
        binding.materialToolbarLuko.setNavigationOnClickListener(ClickDispatcher(this, 5))
        binding.buttonNextLukoTuto.setOnClickListener(ClickHandler(this, 28))
    }
}
