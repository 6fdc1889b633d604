package app.advert.promoter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.ButtonTextPairBinding
import app.utils.AppUtils
import com.torvavan.common.model.advert.Lot
import com.torvavan.greenacres.R

class LotDetailsAdapter(
    // on lot details click
    val onLotClick: (Lot) -> Unit
) : RecyclerView.Adapter<LotDetailsAdapter.LotDetailsViewHolder>() {

    // region PROPERTIES

    /**
     * Differ.
     *
     * @property differ [AsyncListDiffer]
     */
    val differ = AsyncListDiffer(this, LotDetailsDiffCallback())

    /**
     * Submit the lots.
     *
     * @param value [List]
     */
    fun submitLots(value: List<Lot>) = differ.submitList(value)

    // endregion

    // region OVERRIDES

    /**
     * On bind view holder.
     *
     * @param holder [LotDetailsViewHolder]
     * @param position [Int]
     */
    override fun onBindViewHolder(holder: LotDetailsViewHolder, position: Int) {
        // properties
        val lot = differ.currentList[position]
        val binding = holder.binding
        val context = holder.itemView.context

        // set price
        binding.textViewFirst.text = String.format(context.getString(R.string.x_euros), AppUtils.formatNumber(lot.price?.value))

        // set criteria
        val criteria = StringBuilder()
        criteria.append(String.format(context.getString(R.string.x_m2), AppUtils.formatNumber(lot.surface)))
        // Bedroom count is appended only when it is set and non-zero; the null check comes first,
        // so the !! cannot fail.
        if ((lot.bedRoomCount ?: LotDetailsViewHolder.DEFAULT_VALUE) != LotDetailsViewHolder.DEFAULT_VALUE) criteria.append(", ${context.resources.getQuantityString(R.plurals.pluriel_chambres, lot.bedRoomCount!!, lot.bedRoomCount)}")
        binding.textViewSecond.text = criteria

        // set click listener
        binding.button.setOnClickListener { onLotClick(lot) }
    }

    /**
     * On create view holder.
     *
     * @param parent [ViewGroup]
     * @param viewType [Int]
     * @return [LotDetailsViewHolder]
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LotDetailsViewHolder =
        LotDetailsViewHolder(LayoutInflater.from(parent.context), parent)

    /**
     * Get the item count.
     *
     * @return [Int]
     */
    override fun getItemCount(): Int = differ.currentList.size

    // endregion

    // region OBJECT

    /**
     * Lot details view holder.
     *
     * @property binding [ButtonTextPairBinding]
     * @constructor Create lot details view holder.
     *
     * @param inflater [LayoutInflater]
     * @param viewGroup [ViewGroup]
     */
    class LotDetailsViewHolder(inflater: LayoutInflater, viewGroup: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.item_lot_details, viewGroup, false)) {
        val binding = ButtonTextPairBinding.bind(itemView)

        companion object {
            // Zero, also the fallback for a missing bedroom count, means no bedroom count is
            // shown.
            const val DEFAULT_VALUE = 0
        }
    }

    /**
     * Lot details diff callback.
     *
     * @constructor Create lot details diff callback.
     */
    class LotDetailsDiffCallback : DiffUtil.ItemCallback<Lot>() {
        /**
         * Lots are matched by referenceId, so a lot whose other fields change is rebound in place
         * and not replaced.
         */
        override fun areItemsTheSame(oldItem: Lot, newItem: Lot): Boolean =
            oldItem.referenceId == newItem.referenceId

        override fun areContentsTheSame(oldItem: Lot, newItem: Lot): Boolean = oldItem == newItem
    }

    // endregion
}
