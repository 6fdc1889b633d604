/*
 * Shows a list of strings in a RecyclerView, with AsyncListDiffer computing changes between
 * submitted lists. With mode 0, every item is a criteria row showing its text. With any other
 * mode, items equal to six localized status strings get a dedicated tag layout (view types 2 to
 * 7), and all other items fall back to a criteria row (type 1). Only criteria rows have their text
 * set here; tag rows rely on their layout alone.
 */
package app.onboarding3

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.torvavan.greenacres.R

/* ---------- RecyclerView Adapter (DiffUtil + AsyncListDiffer) ---------- */

class TagListAdapter(
    private val mode: Int,
    private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A string is both its own identity and its own content. An edited string therefore diffs as
     * one removal plus one insertion, never as an in-place change.
     */
    class TagDiffCallback : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem
        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem
    }

    class TagViewHolder(view: View) : RecyclerView.ViewHolder(view)
    class CriteriaViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Nullable, so a layout without this id leaves the row blank instead of crashing during
         * binding.
         */
        val label: TextView? = view.findViewById(R.id.textViewItemCriteria)
    }

    /**
     * Holds the adapter's only copy of the list. All reads go through differ.currentList, so a
     * submitted list shows up only once the differ publishes it.
     */
    private val differ = AsyncListDiffer(this, TagDiffCallback())

    /**
     * Example: submitting ["a","b"] after ["a"] reports a single insertion at position 1 to this
     * adapter.
     */
    fun submitList(list: List<String>) = differ.submitList(list)
    fun getCurrentList(): List<String> = differ.currentList
    override fun getItemCount(): Int = getCurrentList().size

    override fun getItemViewType(position: Int): Int {
        // Type 0 has no case of its own in onCreateViewHolder, so it falls into the criteria
        // layout.
        if (mode == 0) return 0
        // Matching uses strings resolved through the given context, so it follows that context's
        // locale. Example: an item equal to R.string.vu maps to 3, which inflates item_tag_seen.
        return when (getCurrentList()[position]) {
            context.getString(R.string.nouveau)   -> 2
            context.getString(R.string.vu)        -> 3
            context.getString(R.string.contacté)  -> 4
            context.getString(R.string.rdv)       -> 5
            context.getString(R.string.visité)    -> 6
            context.getString(R.string.expiré)    -> 7
            else -> 1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getCurrentList()[position]
        // A TagViewHolder matches no branch, so nothing is bound for tag rows.
        when (holder) {
            is CriteriaViewHolder -> holder.label?.text = item
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Types 0 and 1 both reach the else branch and share the item_criteria layout.
        return when (viewType) {
            2 -> TagViewHolder(inflater.inflate(R.layout.item_tag_new, parent, false))
            3 -> TagViewHolder(inflater.inflate(R.layout.item_tag_seen, parent, false))
            4 -> TagViewHolder(inflater.inflate(R.layout.item_tag_contacted, parent, false))
            5 -> TagViewHolder(inflater.inflate(R.layout.item_tag_appointment, parent, false))
            6 -> TagViewHolder(inflater.inflate(R.layout.item_tag_visited, parent, false))
            7 -> TagViewHolder(inflater.inflate(R.layout.item_tag_expired, parent, false))
            else -> CriteriaViewHolder(inflater.inflate(R.layout.item_criteria, parent, false))
        }
    }
}
