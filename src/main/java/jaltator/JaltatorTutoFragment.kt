package jaltator

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.torvavan.greenacres.R
import com.bratenex.view.index.MainActivity
import com.torvavan.greenacres.databinding.FragmentServiceJaltatorTutoBinding as FragmentServicePapernestTutoBinding
import partner.PartnerClickListener
import helpers.AppContextHolder
import viewbinding.fragmentBinding
import viewmodel.MisatixViewModel

class JaltatorTutoFragment: Fragment(R.layout.fragment_service_jaltator_tuto) {
    private val binding by fragmentBinding(this, FragmentServicePapernestTutoBinding::bind)
    val viewModel: MisatixViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.materialToolbarJaltator.setNavigationOnClickListener(
            FeedbackMoreClickListener(this, 0)
        )
        binding.buttonNextJaltatorTuto.setOnClickListener(
            PartnerClickListener(this, 1)
        )
    }

    override fun onResume() {
        super.onResume()
        // The cast to MainActivity runs only when the navigation may be shown.
        if (AppContextHolder.shouldShowNavigation(this)) (activity as MainActivity).hideBottomNavigation()
    }

    /**
     * The bottom navigation hidden in onResume is shown here before detaching, while activity is
     * still non-null; this cast has no guard.
     */
    override fun onDetach() {
        (activity as MainActivity).showBottomNavigation()
        super.onDetach()
    }
}
