/*
 * Opens a bottom sheet dialog fully expanded as it is shown, by setting its behavior state and
 * then re-laying out the sheet's container.
 */
package app.alerts.modal

import android.content.DialogInterface
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.torvavan.greenacres.R

/**
 * Listener para expandir al máximo el BottomSheetDialog o BottomSheetDialogFragment
 * cuando se muestra.
 */
object BottomSheetExpandListener : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {
        // The cast throws for any dialog that is not a BottomSheetDialog.
        val bottomSheetDialog = dialog as BottomSheetDialog

        val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)

        bottomSheet?.let { view ->
            val behavior = bottomSheetDialog.behavior
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            view.parent.parent.requestLayout()
        }
    }
}
