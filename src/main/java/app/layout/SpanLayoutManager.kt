package app.layout

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * Both overridden members return spanCount unchanged, so every value they supply is the span count
 * passed at construction.
 */
class SpanLayoutManager(
    val spanCount: Int,
    context: Context
) : LinearSmoothScroller(context) {
    override fun getVerticalSnapPreference(): Int = spanCount
    override fun getHorizontalSnapPreference(): Int = spanCount
}
