package elbefen

import android.view.View
import com.torvavan.greenacres.R
import partner.ProjectTypeSheet

/** Type 2: the project type sheet's "residential purchase" choice is handed back, then the sheet closes. */
class ProjectTypeClickListener(private val sheet: ProjectTypeSheet, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Hands back the localized label, not an id, and only then closes the sheet.
        sheet.onSelected(sheet.getString(R.string.achat_résidentiel))
        sheet.closeSheet()
    }
}
