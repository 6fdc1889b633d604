package app.advert.promoter

import android.view.View
import app.binding.ItemLotBinding
import com.torvavan.common.model.advert.Lot
import com.torvavan.common.utils.extensions.hideView

/** "Display more" of a lot group: shows [maxItems] more lots each time, and hides itself once all are shown. */
class DisplayMoreClickListener(
    val binding: ItemLotBinding,
    val holder: LotListAdapter.LotListViewHolder,
    val maxItems: Int,
    val lots: MutableList<Lot>,
    val list: List<Lot>,
    val lotDetailsAdapter: LotDetailsAdapter,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The end index is capped at list.size, so the last batch can be short. For example, with
        // 7 of 10 lots shown and maxItems 5, only 3 are added.
        lots.addAll(list.subList(lots.size, minOf(lots.size + maxItems, list.size)))
        // A copy is handed over, so later additions to lots do not change the list already
        // submitted.
        lotDetailsAdapter.submitLots(lots.toList())
        if (lots.size >= list.size) hideView(binding.textViewDisplayMoreLot)
    }
}
