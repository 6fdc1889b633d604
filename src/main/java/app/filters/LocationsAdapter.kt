/*
 * Shows a list of Location items in a RecyclerView using one of two layouts, picked by layoutKind:
 * 0 gives a label row, and any other value gives a search row with a title, an icon and a
 * subtitle. Assigning locations rebinds the whole list, and each tapped row reports its location
 * and position to onItemClick.
 */
package app.filters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.binding.RelativeImageTextBinding
import app.binding.TextPairBinding

import com.torvavan.common.model.location.Location
import com.torvavan.common.utils.extensions.hide
import com.torvavan.common.utils.extensions.show
import com.torvavan.greenacres.R

class LocationsAdapter(
    private val context: Context,
    private val layoutKind: Int,
    private val onItemClick: (Location, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * When true, search rows show every title. When false, only indices 0 to 2 show titles and the
     * last row shows a count: with 6 items, index 5 reads "+ 3" and indices 3 and 4 are blank.
     */
    var searchMode = false

    var locations: List<Location> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        return locations.size
    }

    override fun getItemViewType(i: Int): Int {
        // Every row returns the same type, so the whole list uses one layout: 0 inflates
        // item_location and 1 inflates item_search.
        return if (layoutKind == 0) 0 else 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val location = locations[i]

        if (holder is LocationViewHolder) {
            holder.binding.labelText.text = if (location.category != null) {
                // The category is appended in parentheses unless it equals the villes or
                // suggestions strings: label Paris with category X shows "Paris (X)".
                if (location.category != context.getString(R.string.villes) && location.category != context.getString(
                        R.string.suggestions)) {
                    "${location.label} (${location.category})"}
                else {
                    location.label}
            } else {
                location.label
            }
        } else if (holder is SearchViewHolder) {
            // indexOf returns the first equal location, so with duplicates this can be lower than
            // i.
            val index = locations.indexOf(location)
            if (searchMode) {
                holder.binding.titleText.text = location.label

                holder.binding.titleText.show()
                holder.binding.iconImage.show()
                holder.binding.subtitleText.hide()

            } else {
                if (index <= 2) {
                    holder.binding.titleText.text = location.label

                    holder.binding.titleText.show()
                    holder.binding.iconImage.show()
                    holder.binding.subtitleText.hide()
                } else if (index == locations.size - 1) {
                    // The count is index minus 2, so 4 items give "+ 1", which is the number of
                    // items past the first three.
                    holder.binding.subtitleText.text = "+ ${index - 2}"

                    holder.binding.titleText.hide()
                    holder.binding.iconImage.hide()
                    holder.binding.subtitleText.show()
                } else {
                    holder.binding.titleText.hide()
                    holder.binding.iconImage.hide()
                    holder.binding.subtitleText.hide()
                }
            }
        }

        // The listener is set again on every bind, so a recycled view reports the location and
        // position it was most recently bound to.
        holder.itemView.setOnClickListener {
            onItemClick(location, i)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return if (i == 0) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_location, parent, false)
            LocationViewHolder(v)
        } else {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_search, parent, false)
            SearchViewHolder(v)
        }
    }

    inner class LocationViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = TextPairBinding.bind(view)
    }

    inner class SearchViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = RelativeImageTextBinding.bind(view)
    }
}
