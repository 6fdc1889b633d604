/*
 * Lists badges as padded TextViews in a RecyclerView and diffs them by badge id, so an update
 * rebinds only the rows that changed. The adapter passes itself to each row as its Listener, so a
 * row's click path reaches handleBadge and, through it, the onClick lambda.
 */
package advert.detail

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.torvavan.common.model.advert.Badge

/** The advert's badges (3D visit, video); a tap hands the badge to [onClick]. */
class BadgesAdapter(val onClick: (Badge) -> Unit) : ListAdapter<Badge, BadgeController>(BadgeDiff), BadgesAdapter.Listener {

    interface Listener {
        fun handleBadge(badge: Badge)
    }

    override fun handleBadge(badge: Badge) = onClick(badge)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BadgeController {
        val textView = TextView(parent.context)
        // The padding is in raw pixels, so it looks smaller on denser screens.
        textView.setPadding(24, 12, 24, 12)
        return BadgeController(textView, this)
    }

    override fun onBindViewHolder(holder: BadgeController, position: Int) {
        val badge = getItem(position)
        holder.textView.text = badge.text
        holder.textView.setOnClickListener(AdvertMultiActionClickListener(holder, badge, 2))
    }

    private object BadgeDiff : DiffUtil.ItemCallback<Badge>() {
        /**
         * A shared id means the same row; contents are then compared with equals, so any changed
         * field rebinds that row.
         */
        override fun areItemsTheSame(oldItem: Badge, newItem: Badge) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Badge, newItem: Badge) = oldItem == newItem
    }
}

/** Row of one badge; its clicks go to [listener]. */
class BadgeController(val textView: TextView, val listener: BadgesAdapter.Listener) : RecyclerView.ViewHolder(textView)
