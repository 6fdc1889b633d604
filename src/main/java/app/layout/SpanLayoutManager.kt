package app.layout

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * Both overridden members return snapPreference unchanged, so the target view snaps as the
 * preference passed at construction says (SNAP_TO_START, SNAP_TO_END or SNAP_TO_ANY).
 */
class SpanLayoutManager(
    val snapPreference: Int,
    context: Context
) : LinearSmoothScroller(context) {
    override fun getVerticalSnapPreference(): Int = snapPreference
    override fun getHorizontalSnapPreference(): Int = snapPreference
}
