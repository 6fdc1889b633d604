/*
 * Spaces grid items evenly in a RecyclerView. Outer columns and rows get the edge insets; every
 * inner side gets half of the spacing, so two neighbours add up to the full gap. Column and row
 * come from the adapter position divided by spanCount.
 */
package analytics.tracking

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration(
    private val spanCount: Int,
    private val verticalSpacing: Int,
    private val horizontalSpacing: Int,
    private val edgeHorizontal: Int,
    private val edgeVertical: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val itemCount = parent.adapter?.itemCount ?: -1
        // Index of the last row: 7 items in 3 spans gives (7 - 1) / 3 = 2.
        val lastRow = (itemCount - 1) / spanCount
        val column = position % spanCount
        val row = position / spanCount
        // The when branches are tried in order, so with one span column 0 takes the first branch
        // and its right side gets half spacing, not the edge.
        when (column) {
            0 -> {
                outRect.left = edgeHorizontal
                outRect.right = horizontalSpacing / 2
            }
            spanCount - 1 -> {
                outRect.left = horizontalSpacing / 2
                outRect.right = edgeHorizontal
            }
            else -> {
                outRect.right = horizontalSpacing / 2
                outRect.left = horizontalSpacing / 2
            }
        }

        // A grid with only one row matches row 0 first, so its bottom gets half spacing rather
        // than edgeVertical.
        when (row) {
            0 -> {
                outRect.top = edgeVertical
                outRect.bottom = verticalSpacing / 2
            }
            lastRow -> {
                outRect.top = verticalSpacing / 2
                outRect.bottom = edgeVertical
            }
            else -> {
                outRect.bottom = verticalSpacing / 2
                outRect.top = verticalSpacing / 2
            }
        }
    }
}
