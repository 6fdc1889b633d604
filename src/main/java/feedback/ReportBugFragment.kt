/*
 * Shows a toolbar screen that hosts the feedback form as a child fragment. Back navigation pops
 * the parent back stack, and tablets drop the navigation icon.
 */
package feedback

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import com.torvavan.common.utils.extensions.removeNavigationIcon
import com.torvavan.greenacres.R
import com.torvavan.greenacres.databinding.FragmentAccountReportBugBinding as ToolbarFragmentBinding
import helpers.AppContextHolder
import viewbinding.fragmentBinding

class ReportBugFragment : Fragment(R.layout.fragment_account_report_bug) {
    private val binding by fragmentBinding(ToolbarFragmentBinding::bind)

    //--------------------------------------------------------------------------------------------//
    // VIEW
    //--------------------------------------------------------------------------------------------//
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.materialToolbarReportBug.setNavigationOnClickListener { parentFragmentManager.popBackStack() }
        // The pop-back listener is still set on tablets; only the icon is removed there.
        if (AppContextHolder.isTablet(this)) binding.materialToolbarReportBug.removeNavigationIcon()
        // The form is added only on first creation. After recreation the child fragment manager
        // restores the existing form, so adding it again would stack a second copy.
        if (savedInstanceState == null) childFragmentManager.commit {
            add(R.id.fragmentContainerViewReportBug, FeedbackFormFragment(), FeedbackFormFragment::class.simpleName)
        }
    }
}
