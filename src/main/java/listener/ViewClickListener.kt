package listener

import android.view.View
import com.torvavan.greenacres.R
import partner.PartnerContactFragment
import partner.ProjectTypeSheet
import partner.TextUpdateCallback

/** Type 1: the partner form's project type opens the choice sheet, preselected from the current text. */
class ViewClickListener(private val fragment: PartnerContactFragment, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Any text other than the investissement_locatif string, an empty field included,
        // preselects buying.
        val isBuy = fragment.binding.textViewInputProjectType.text.toString() != fragment.getString(R.string.investissement_locatif)
        // The sheet is tagged with its simple class name.
        ProjectTypeSheet(isBuy, TextUpdateCallback(fragment)).show(fragment.childFragmentManager, ProjectTypeSheet::class.simpleName)
    }
}
