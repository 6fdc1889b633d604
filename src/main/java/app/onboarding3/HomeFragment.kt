/*
 * Shows the onboarding home screen. When the view is created, it hides the host activity's bottom
 * navigation, attaches click handlers to the two buttons and passes the motion layout's transition
 * events to HomeTransitionListener, which chains the intro animation. On tablets, a configuration
 * change writes the register button's side margins into the motion layout's "end" constraint set.
 */
package app.onboarding3

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import account.ClickRouter
import app.account.ClickDispatcher
import com.torvavan.greenacres.R
import com.bratenex.databinding.FragmentHomeBinding
import com.bratenex.view.index.MainActivity
import app.device.isTablet
import viewbinding.fragmentBinding

@Suppress("RemoveExplicitTypeArguments")
class HomeFragment : Fragment(R.layout.fragment_home) {

    /**
     * Left public because HomeTransitionListener reaches the motion layout and logo through it on
     * each completed transition.
     */
    val binding by fragmentBinding<FragmentHomeBinding>(FragmentHomeBinding::bind)

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Start and end get the same dimension, so the register button keeps equal side offsets in
        // the end state after a configuration change.
        if (isTablet()) {
            binding.motionLayout.getConstraintSet(R.id.end).setMargin(binding.buttonRegister.id, ConstraintSet.START,
                resources.getDimensionPixelOffset(R.dimen.onboarding_button_home_margin)
            )
            binding.motionLayout.getConstraintSet(R.id.end).setMargin(binding.buttonRegister.id, ConstraintSet.END,
                resources.getDimensionPixelOffset(R.dimen.onboarding_button_home_margin)
            )
        }
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        (activity as MainActivity).hideBottomNavigation()
        binding.buttonAlreadyAccount.setOnClickListener(ClickDispatcher(this, 28))

        binding.buttonRegister.setOnClickListener(ClickRouter(this, 20))

        // The listener holds this fragment and reads its binding from transition callbacks, so it
        // only works while this fragment's view exists.
        binding.motionLayout.setTransitionListener(HomeTransitionListener(this))

    }

}
