package advert.list

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout

/**
 * Moves the results' alert banner as the list scrolls: centred above the bottom while the list is
 * at its top, tucked into the bottom end corner once the visitor scrolls down.
 */
class LocationAdapter(
    private val owner: ListingFragment,
    private val fabParams: CoordinatorLayout.LayoutParams,
    private val barParams: CoordinatorLayout.LayoutParams
) : View.OnScrollChangeListener {
    override fun onScrollChange(v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // Scroll events can still arrive after the fragment is removed, and its binding is not
        // read then.
        if (!owner.isAdded) return
        // The list is at the top when it can no longer scroll up.
        val atTop = !v.canScrollVertically(-1)
        val banner = owner.binding.linearLayoutAlert
        val params = if (atTop) barParams else fabParams
        // Each assignment triggers a new layout, so the params are only swapped when they change.
        if (banner.layoutParams !== params) banner.layoutParams = params
        owner.binding.textViewAlert.visibility = if (atTop) View.VISIBLE else View.GONE
    }
}
