package app.advert.promoter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A tap on a lot group opens it, or closes it when it is the open one; one group is open at a time. */
class LotItemClickListener(
    val adapter: LotListAdapter,
    val isExpanded: Boolean,
    val holder: LotListAdapter.LotListViewHolder,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The old position is read before it changes, so that row can be redrawn closed.
        val previous = adapter.expandedPosition
        adapter.selectedPosition = if (isExpanded) RecyclerView.NO_POSITION else holder.bindingAdapterPosition
        // NO_POSITION means no group was open, so there is no old row to redraw.
        if (previous != RecyclerView.NO_POSITION) adapter.notifyItemChanged(previous)
        // This row is redrawn in every case, whether it is opening or closing.
        adapter.notifyItemChanged(holder.bindingAdapterPosition)
    }
}
