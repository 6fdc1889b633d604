/*
 * Shows the tutorial step: while resumed it hides the parent VirgilFragment's group, and its
 * button hands clicks to a ClickDispatcher.
 */
package app.virgil

import app.onboarding.ClickDispatcher
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.torvavan.greenacres.R
import com.torvavan.greenacres.databinding.FragmentServiceVirgilTutoBinding as ButtonOnlyBinding
import logging.Logger
import viewbinding.fragmentBinding

class VirgilTutoFragment : Fragment(R.layout.fragment_service_virgil_tuto) {
    private val binding by fragmentBinding(ButtonOnlyBinding::bind)

    // The parent flow fragment is registered under its class's simple name
    private val virgilFragment by lazy {
        // Resolved on first access and then cached; if the lookup throws, the next access tries
        // again.
        parentFragmentManager.findFragmentByTag(VirgilFragment::class.simpleName) as VirgilFragment
    }

    override fun onResume() {
        super.onResume()
        // An IllegalStateException, such as from parentFragmentManager when the fragment has no
        // manager, is logged rather than crashing the resume.
        try {
            virgilFragment.setGroupVisible(false)
        } catch (e: IllegalStateException) {
            Logger.error(e, "onResume() -> VirgilTutoFragment")
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Opens the first form step, which shows the progress group again.
        binding.buttonNextVirgilTuto.setOnClickListener(ClickDispatcher(this, 8))
    }
}
