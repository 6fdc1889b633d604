package app.layout

import android.content.Context
import androidx.recyclerview.widget.n_2

/**
 * Both overridden members return spanCount unchanged, so every value they supply is the span count
 * passed at construction.
 */
class SpanLayoutManager(
    val spanCount: Int,
    context: Context
) : n_2(context) {
    override fun j(): Int = spanCount
    override fun k(): Int = spanCount
}
