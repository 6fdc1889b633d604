/*
 * A RecyclerView adapter that shows a list of advert features as text rows. The list is held by an
 * AsyncListDiffer, which diffs new lists against the old one and posts the changes to this
 * adapter. Callers must update through differ.submitList, and every read goes through currentList.
 * The constructor flag decides whether row 0 gets a header layout. Plain rows show an icon taken
 * from the feature's id beside the text. Header-style rows show text only.
 */
package advert.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.LabelPairBinding
import app.binding.ValueLabelBinding
import com.torvavan.common.model.advert.Feature
import com.torvavan.greenacres.R

/**
 * When firstItemHeader is true, position 0 uses the "first" layout and the rest use the other
 * header-style layout.
 */
class FeatureAdapter(
    val firstItemHeader: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class FeatureViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding: ValueLabelBinding = ValueLabelBinding(
            view as TextView,
            view as TextView,
        )
    }

    inner class FirstFeatureViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding: LabelPairBinding = LabelPairBinding(
            view as TextView,
            view as TextView,
        )
    }

    val differ =
        AsyncListDiffer<Feature>(
            this,
            FeatureDiffCallback(),
        )

    val currentList: List<Feature>
        get() = differ.currentList

    override fun getItemCount(): Int = currentList.size

    /**
     * Example: with firstItemHeader true and three features, the types are 2, 1, 1; with it false,
     * every row is type 0.
     */
    override fun getItemViewType(position: Int): Int =
        if (firstItemHeader)
            if (position == 0) 2 else 1
        else 0

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder = when (viewType) {
        // Types 1 and 2 build the same holder class and differ only in the inflated layout.
        1 -> FirstFeatureViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_feature_adapter,
                parent,
                false,
            ),
        )
        2 -> FirstFeatureViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_feature_adapter_first,
                parent,
                false,
            ),
        )
        else -> FeatureViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_feature,
                parent,
                false,
            ),
        )
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        // Position indexes the differ's committed list, which is the same list getItemCount sizes.
        val item = currentList[position]
        when (holder) {
            is FeatureViewHolder -> holder.binding.apply {
                // The feature's id is used as the start drawable resource, so it serves as both
                // icon and diff identity.
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    item.id,
                    0,
                    0,
                    0,
                )
                textView.text = item.text
            }
            is FirstFeatureViewHolder -> holder.binding.apply {
                textView.text = item.text
            }
        }
    }

    /**
     * Rows count as the same item when their ids match, so two features with the same id are
     * treated as one moved or changed row.
     */
    class FeatureDiffCallback : DiffUtil.ItemCallback<Feature>() {
        override fun areItemsTheSame(
            oldItem: Feature,
            newItem: Feature,
        ): Boolean = oldItem.id == newItem.id

        /**
         * Contents are compared with Feature's equals, and any difference rebinds the row.
         */
        override fun areContentsTheSame(
            oldItem: Feature,
            newItem: Feature,
        ): Boolean = oldItem == newItem
    }
}
