/*
 * Displays a list of price records as RecyclerView rows of three layouts: position 0 as the
 * current price, the last position as the initial price, and every position between as a
 * variation. The list lives in an AsyncListDiffer, so callers submit through differ, and the item
 * count and binding both read differ.currentList. Each row shows its price in the euro string
 * resource and its formatted update date. Variation rows also compare their price with the next
 * row's price to pick an up or down icon.
 */
package advert.price

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemPriceEvolutionCurrentBinding
import app.binding.ItemPriceEvolutionInitialBinding
import app.binding.ItemPriceEvolutionVariationBinding
import app.utils.formatDate
import app.utils.formatNumber
import com.torvavan.common.model.advert.AdvertDeltaPriceDtos
import com.torvavan.greenacres.R

class PriceEvolutionAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * submitList on this differ computes the diff with DeltaPriceDiffCallback and sends the
     * resulting change events to this adapter, which then reads the new list through currentList.
     */
    val differ = AsyncListDiffer(this, DeltaPriceDiffCallback())

    val currentList: List<AdvertDeltaPriceDtos>
        get() = differ.currentList

    override fun getItemViewType(position: Int): Int =
        when {
            position == 0 -> CURRENT_PRICE_POSITION
            // With four items, the view types are current, variation, variation and initial; with
            // one item, the only row is current; with two, position 1 is initial.
            itemCount == 2 || position == itemCount - 1 -> INITIAL_PRICE_POSITION
            else -> VARIATION_PRICE_POSITION
        }

    override fun getItemCount(): Int = currentList.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder =
        when (viewType) {
            CURRENT_PRICE_POSITION -> {
                CurrentPriceViewHolder(
                    parent.inflate(
                        R.layout.item_price_evolution_current,
                        false,
                    ),
                )
            }

            INITIAL_PRICE_POSITION -> {
                InitialPriceViewHolder(
                    parent.inflate(
                        R.layout.item_price_evolution_initial,
                        false,
                    ),
                )
            }

            VARIATION_PRICE_POSITION -> {
                VariationPriceViewHolder(
                    parent.inflate(
                        R.layout.item_price_evolution_variation,
                        false,
                    ),
                )
            }

            else -> {
                VariationPriceViewHolder(
                    parent.inflate(
                        R.layout.item_price_evolution_variation,
                        false,
                    ),
                )
            }
        }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        val item = currentList[position]

        when (holder) {
            is CurrentPriceViewHolder -> {
                // The price is formatted first and then placed into the x_euros template through
                // String.format.
                holder.binding.subtitleText.text =
                    holder.itemView.context
                        .getString(R.string.x_euros)
                        .format(
                            item.price.formatNumber(),
                        )
                // A null update date becomes an empty string before formatDate is applied.
                holder.binding.titleText.text =
                    item.updateDate.orEmpty().formatDate()
            }

            is InitialPriceViewHolder -> {
                holder.binding.subtitleText.text =
                    holder.itemView.context
                        .getString(R.string.x_euros)
                        .format(
                            item.price.formatNumber(),
                        )
                holder.binding.titleText.text =
                    item.updateDate.orEmpty().formatDate()
            }

            is VariationPriceViewHolder -> {
                holder.binding.subtitleText.text =
                    holder.itemView.context
                        .getString(R.string.x_euros)
                        .format(
                            item.price.formatNumber(),
                        )
                holder.binding.titleText.text =
                    item.updateDate.orEmpty().formatDate()
                // The following item holds the earlier price to compare against.
                val currentPrice = currentList[holder.bindingAdapterPosition + 1].price
                val newPrice = item.price

                if (currentPrice != null && newPrice != null) {
                    // With a price of 120 at this row and 100 at the next row, 100 < 120 selects
                    // the up icon; equal prices fall to the down icon.
                    if (currentPrice < newPrice) {
                        holder.binding.iconImage.setImageResource(
                            R.drawable.ic_price_up,
                        )
                    } else {
                        holder.binding.iconImage.setImageResource(
                            R.drawable.ic_price_down,
                        )
                    }
                }
            }
        }
    }

    /**
     * Each holder binds its layout once at creation, and onBindViewHolder reuses that binding on
     * every bind.
     */
    inner class CurrentPriceViewHolder(
        view: View,
    ) : RecyclerView.ViewHolder(view) {
        val binding = ItemPriceEvolutionCurrentBinding.bind(view)
    }

    inner class InitialPriceViewHolder(
        view: View,
    ) : RecyclerView.ViewHolder(view) {
        val binding = ItemPriceEvolutionInitialBinding.bind(view)
    }

    inner class VariationPriceViewHolder(
        view: View,
    ) : RecyclerView.ViewHolder(view) {
        val binding = ItemPriceEvolutionVariationBinding.bind(view)
    }

    /**
     * Both checks use full equality, so a record whose fields change counts as a removed item plus
     * an inserted item, not as a content change.
     */
    private class DeltaPriceDiffCallback : DiffUtil.ItemCallback<AdvertDeltaPriceDtos>() {
        override fun areItemsTheSame(
            oldItem: AdvertDeltaPriceDtos,
            newItem: AdvertDeltaPriceDtos,
        ): Boolean = oldItem == newItem

        override fun areContentsTheSame(
            oldItem: AdvertDeltaPriceDtos,
            newItem: AdvertDeltaPriceDtos,
        ): Boolean = oldItem == newItem
    }

    companion object {
        /**
         * These values are view-type ids returned by getItemViewType and matched in
         * onCreateViewHolder; they are not adapter positions.
         */
        private const val CURRENT_PRICE_POSITION = 0
        private const val INITIAL_PRICE_POSITION = 1
        private const val VARIATION_PRICE_POSITION = 2
    }
}

/**
 * The parent is passed so the row gets layout params from the RecyclerView, and callers pass false
 * because RecyclerView attaches the rows itself.
 */
private fun ViewGroup.inflate(
    layoutRes: Int,
    attachToRoot: Boolean,
): View = LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)
