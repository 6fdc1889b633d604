package feedback

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.navigation.findNavController
import com.torvavan.common.utils.extensions.removeNavigationIcon
import com.torvavan.greenacres.R
import app.binding.ToolbarFragmentBinding
import helpers.AppContextHolder
import viewbinding.fragmentBinding

/**
 * Hosts the feedback form inside its own container and adds a toolbar.
 */
class ReportBugFragment : Fragment(R.layout.fragment_account_report_bug) {
    private val binding by fragmentBinding(ToolbarFragmentBinding::bind)

    //--------------------------------------------------------------------------------------------//
    // VIEW
    //--------------------------------------------------------------------------------------------//
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.materialToolbarReportBug.setNavigationOnClickListener { binding.root.findNavController().popBackStack() }
        // On tablets the back icon is removed, though the navigation listener stays set.
        if (AppContextHolder.isTablet(this)) binding.materialToolbarReportBug.removeNavigationIcon()
        // A new form is added on every view creation, including after recreation with saved state.
        parentFragmentManager.commit {
            add(R.id.fragmentContainerViewReportBug, FeedbackFormFragment(), FeedbackFormFragment::class.simpleName)
        }
    }
}
