/*
 * Shows the first step of the Virgil form. Once its view exists it shows the host VirgilFragment's
 * group and sets progress to 1. A tap on the label opens the renter privacy page. The action
 * button swaps CountFormFragment into the shared container.
 */
package app.virgil

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import com.torvavan.greenacres.R
import databinding.FragmentServiceVirgilFormBeginningBinding
import viewbinding.viewBinding

class BeginningFormFragment : Fragment(R.layout.fragment_service_virgil_form_beginning) {

    val binding by viewBinding(FragmentServiceVirgilFormBeginningBinding::bind)
    /**
     * Looked up lazily by the VirgilFragment class name as tag. The host must already be in the
     * parent manager under that tag, or the cast throws on first use in onViewCreated.
     */
    private val virgilFragment by lazy { parentFragmentManager.findFragmentByTag(VirgilFragment::class.simpleName) as VirgilFragment }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        virgilFragment.setGroupVisible(true)
        virgilFragment.updateProgress(1)

        binding.labelText.setOnClickListener {
            virgilFragment.openWebPage(WebIndexer.PRIVACY_POLICY_RENTER)
        }

        binding.actionButton.setOnClickListener {

            parentFragmentManager.commit {
                setCustomAnimations(
                    R.anim.slide_in_right,
                    R.anim.slide_out_left,
                    R.anim.slide_in_left,
                    R.anim.slide_out_right
                )
                replace(
                    R.id.fragmentContainerViewVirgil,
                    CountFormFragment(),
                    CountFormFragment::class.java.simpleName
                )
                // The back-stack entry lets Back return here, playing the
                // slide_in_left/slide_out_right pop animations.
                addToBackStack(CountFormFragment::class.java.simpleName)
            }
        }
    }
}
