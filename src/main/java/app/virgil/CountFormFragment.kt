/*
 * Second step of the Virgil form, asking whether the buyer is alone or one of two. Checking a
 * radio button turns that choice into a count of 1 or 2. That count goes to SituationFormFragment
 * as the "count" argument, and the move is recorded on the back stack. Progress is set to 2
 * whenever this step resumes, including after Back from later steps.
 */
package app.virgil

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import com.torvavan.greenacres.R
import databinding.FragmentServiceVirgilFormCountBinding
import analytics.tracking.AppHelpers.pairsToBundle
import viewbinding.viewBinding

class CountFormFragment : Fragment(R.layout.fragment_service_virgil_form_count) {

    private val binding by viewBinding(FragmentServiceVirgilFormCountBinding::bind)
    private val virgilFragment by lazy { parentFragmentManager.findFragmentByTag(VirgilFragment::class.simpleName) as VirgilFragment }

    fun openDetails(count: Int) {
        // Clearing the selection first means the group shows nothing checked when Back returns
        // here. clearCheck reports id -1 to the listener, which falls to the else branch and does
        // not navigate again.
        binding.radioGroup.clearCheck()

        parentFragmentManager.commit {
            setCustomAnimations(
                R.anim.slide_in_right,
                R.anim.slide_out_left,
                R.anim.slide_in_left,
                R.anim.slide_out_right
            )
            replace(
                R.id.fragmentContainerViewVirgil,
                SituationFormFragment().apply {
                    // For example, picking radioButtonBuyTwo sends a bundle holding "count" = 2.
                    arguments = pairsToBundle("count" to count)
                },
                SituationFormFragment::class.simpleName
            )
            addToBackStack(SituationFormFragment::class.simpleName)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so the progress goes back to 2 after returning from a later step.
        virgilFragment.updateProgress(2)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            val count = when (checkedId) {
                R.id.radioButtonBuyAlone -> 1
                R.id.radioButtonBuyTwo -> 2
                else -> return@setOnCheckedChangeListener
            }
            openDetails(count)
        }
    }
}
