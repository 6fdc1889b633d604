/*
 * When a BottomSheetDialog is shown, expands its sheet and re-lays out the sheet's parent.
 */
package app.account

import android.content.DialogInterface
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.torvavan.greenacres.R

object BottomSheetShowListener : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {
        // Any other dialog type fails this cast with ClassCastException.
        val d = di as BottomSheetDialog
        // No sheet view, no change.
        val bottomSheet = d.findViewById<View>(R.id.design_bottom_sheet)
            ?: return
        val bottomSheetBehavior = d.behavior
        // 3 is the expanded state
        bottomSheetBehavior.state = 3
        bottomSheet.parent.requestLayout()
    }
}
