package app.advert.promoter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemLotBinding
import app.utils.AppUtils
import com.torvavan.common.model.advert.Lot
import com.torvavan.common.utils.extensions.hideView
import com.torvavan.common.utils.extensions.showView
import com.torvavan.greenacres.R

class LotListAdapter(
    // on lot click
    val onLotClick: (Lot) -> Unit
) : RecyclerView.Adapter<LotListAdapter.LotListViewHolder>() {

    // region PROPERTIES

    /**
     * Selected position.
     *
     * @property selectedPosition [Int]
     */
    var selectedPosition = RecyclerView.NO_POSITION

    /**
     * Expanded position.
     *
     * @property expandedPosition [Int]
     */
    var expandedPosition = RecyclerView.NO_POSITION

    /**
     * Differ.
     *
     * @property differ [AsyncListDiffer]
     */
    val differ = AsyncListDiffer(this, LotListDiffCallback())

    /**
     * Get the current list.
     *
     * @return [List]
     */
    fun getCurrentList() = differ.currentList

    // endregion

    // region OVERRIDES

    /**
     * Get the item count.
     *
     * @return [Int]
     */
    override fun getItemCount(): Int = getCurrentList().size

    /**
     * On bind view holder.
     *
     * @param holder [LotListViewHolder]
     * @param position [Int]
     */
    override fun onBindViewHolder(holder: LotListViewHolder, position: Int) {
        // properties
        val list = getCurrentList()[position]
        val binding = holder.binding
        val context = holder.itemView.context

        // set title
        val roomCount = list.firstOrNull()?.roomCount
        // Title and type come from the first lot only; a group is taken to share room count and
        // property type, and an empty group falls through to the house title with a null count.
        val isAppartement = list.firstOrNull()?.propertyType == PROPERTY_TYPE_APPARTMENT
        binding.textViewTitleLot.text = when {
            roomCount == 0 -> context.getString(R.string.terrain)
            roomCount == 1 -> if (isAppartement) context.getString(R.string.studio) else context.getString(R.string.maison_1_pièce)
            isAppartement -> String.format(context.getString(R.string.appartement_x_pièces), roomCount)
            else -> String.format(context.getString(R.string.maison_x_pièces), roomCount)
        }

        // set price
        binding.textViewPriceLot.text = if (list.size == 1) String.format(context.getString(R.string.x_euros), AppUtils.formatNumber(list.first().price?.value))
        else {
            // Lots without a price are ranked as 0 so they count as the cheapest, but the value
            // shown is still their null price.
            val minPrice = list.minByOrNull { it.price?.value ?: NO_PRICE }?.price?.value
            val maxPrice = list.maxByOrNull { it.price?.value ?: NO_PRICE }?.price?.value
            String.format(context.getString(R.string.de_x_euros_à_x_euros),
                AppUtils.formatNumber(minPrice),
                AppUtils.formatNumber(maxPrice))
        }

        // set lot count text
        binding.textViewCountLot.text = String.format(context.resources.getQuantityString(R.plurals.pluriel_biens, list.size, AppUtils.formatNumber(list.size)))

        // set lot details adapter
        val lotDetailsAdapter = LotDetailsAdapter(LotClickForwarder(this))
        // Only the first three lots are shown at first; the same list, limit and adapter go to the
        // "display more" listener so it can grow them in place.
        var maxItems = MAX_NUMBER_ITEMS
        var lots = list.take(maxItems).toMutableList()
        // A new details adapter is made on every bind, so a recycled row never keeps the lots of
        // the group it showed before.
        binding.recyclerViewDetailsLots.adapter = lotDetailsAdapter
        lotDetailsAdapter.submitLots(lots)

        // display more items
        if (list.size > MAX_NUMBER_ITEMS) {
            // The link is shown only when the group has more lots than the first page holds; it is
            // hidden otherwise so a recycled row does not keep it.
            showView(binding.textViewDisplayMoreLot)
            binding.textViewDisplayMoreLot.paint.isUnderlineText = true
            binding.textViewDisplayMoreLot.setOnClickListener(
                DisplayMoreClickListener(binding, holder, maxItems, lots, list, lotDetailsAdapter)
            )
        } else hideView(binding.textViewDisplayMoreLot)

        // check if holder is clicked
        val isExpanded = holder.bindingAdapterPosition == selectedPosition
        // Only the row at selectedPosition is expanded, so at most one row is open at a time.
        binding.constraintLayoutLot.visibility = if (isExpanded) View.VISIBLE else View.GONE
        holder.itemView.isActivated = isExpanded
        if (isExpanded) {
            // Remembers the row that was last drawn expanded; selectedPosition alone decides which
            // row opens.
            expandedPosition = holder.bindingAdapterPosition
            binding.imageViewLot.setImageDrawable(ContextCompat.getDrawable(context,
                R.drawable.ic_chevron_bottom))
            // The divider is hidden under an expanded row and shown under a collapsed one; the
            // last-row check below overrides this.
            hideView(binding.viewLot)
        } else {
            binding.imageViewLot.setImageDrawable(ContextCompat.getDrawable(context,
                R.drawable.ic_chevron_right))
            showView(binding.viewLot)
        }

        // set click listener
        holder.itemView.setOnClickListener(LotItemClickListener(this, isExpanded, holder))

        // check if holder is last item
        if (position == getCurrentList().size - 1) hideView(binding.viewLot)
    }

    /**
     * On create view holder.
     *
     * @param parent [ViewGroup]
     * @param viewType [Int]
     * @return [LotListViewHolder]
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LotListViewHolder =
        LotListViewHolder(LayoutInflater.from(parent.context), parent)

    // endregion

    // region OBJECT

    /**
     * Lot list view holder.
     *
     * @property binding [ItemLotBinding]
     * @param inflater [LayoutInflater]
     * @param viewGroup [ViewGroup]
     * @constructor
     */
    inner class LotListViewHolder(inflater: LayoutInflater, viewGroup: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.item_lot, viewGroup, false)) {
        val binding = ItemLotBinding.bind(itemView)
    }

    /**
     * Lot diff callback.
     *
     * @constructor Create lot diff callback.
     */
    class LotListDiffCallback : DiffUtil.ItemCallback<List<Lot>>() {
        /**
         * Groups have no id, so identity is full list equality; any change to a group is treated
         * as a removal plus an insertion, not an update.
         */
        override fun areItemsTheSame(oldItem: List<Lot>, newItem: List<Lot>): Boolean = oldItem == newItem

        override fun areContentsTheSame(oldItem: List<Lot>, newItem: List<Lot>): Boolean = oldItem == newItem
    }

    /**
     * Constants.
     */
    companion object {
        // property type of an appartment
        private const val PROPERTY_TYPE_APPARTMENT = 6

        // price used when a lot has none
        private const val NO_PRICE = 0

        // number of lot details shown at first
        private const val MAX_NUMBER_ITEMS = 3
    }

    // endregion
}
