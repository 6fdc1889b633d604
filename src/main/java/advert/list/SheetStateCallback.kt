/*
 * Reacts to bottom sheet state changes. An expanded sheet passes linearLayoutAlert to show, and a
 * collapsed one calls owner.updateAlertBanner. Other states and slide events do nothing.
 */
package advert.list

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.torvavan.common.utils.extensions.show

class SheetStateCallback(
    private val owner: ListingFragment
) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, state: Int) {
        // Returns early when the fragment is not added, before owner.binding or
        // owner.updateAlertBanner is touched.
        if (!owner.isAdded) {
            return
        }
        when (state) {
            BottomSheetBehavior.STATE_EXPANDED -> show(owner.binding.linearLayoutAlert)
            BottomSheetBehavior.STATE_COLLAPSED -> owner.updateAlertBanner()
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }
}
