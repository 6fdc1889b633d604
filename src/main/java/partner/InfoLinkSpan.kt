/*
 * Opens a MoreInformationSheet through the owning fragment's parent fragment manager whenever the
 * linked text is tapped.
 */
package partner

import android.text.style.ClickableSpan
import android.view.View

class InfoLinkSpan(private val fragment: PartnerContactFragment) : ClickableSpan() {
    override fun onClick(widget: View) {
        val moreInformationSheet = MoreInformationSheet()
        moreInformationSheet
            .show(fragment.parentFragmentManager, moreInformationSheet.tag)
    }
}
