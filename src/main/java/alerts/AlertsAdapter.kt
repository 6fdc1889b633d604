/*
 * Shows saved alert searches in a RecyclerView, either as full alert cards or as historical search
 * cards, depending on the viewType given at construction. Lists enter through submitList and pass
 * to an AsyncListDiffer. The differ's current list then drives getItemCount and onBindViewHolder.
 * Binding asks the listener for each card's title and feature labels and sends button taps back to
 * it, so with no listener set, titles are set to null and taps do nothing. Feature labels go into
 * a nested tag list inside each card.
 */
package alerts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torvavan.common.model.alert.AlertResponse
import com.torvavan.common.utils.extensions.hide
import com.torvavan.greenacres.R
import com.bratenex.view.index.MainActivity
import logging.Logger
import app.onboarding3.TagListAdapter

class AlertsAdapter(
    val activity: MainActivity,
    val viewType: Int,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Optional callback target. While it is null, bound titles are set to null, feature lists keep
     * their previous labels and button taps do nothing.
     */
    var listener: AlertListener? = null

    companion object {
        /**
         * Passing this as viewType makes every row an alert card; any other value makes every row
         * a historical search card.
         */
        const val TYPE_ALERT = 0
    }

    /**
     * Looks up its views once, when created, and keeps its own tag adapter, so each rebind only
     * changes content.
     */
    inner class AlertViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val resources = activity.resources
        var titleView: TextView? = null
        var advertsCountView: TextView? = null
        var notifsView: TextView? = null
        var resultButton: Button? = null
        var settingsButton: ImageButton? = null
        var featuresRecycler: RecyclerView? = null
        /**
         * Each card owns a separate tag adapter, which gets that alert's labels on every bind.
         */
        val featuresAdapter = TagListAdapter(0, view.context)

        init {
            titleView = view.findViewById(R.id.textViewItemAlertTitle)
            advertsCountView = view.findViewById(R.id.textViewAlertAdvertsCount)
            notifsView = view.findViewById(R.id.textViewAlertNotifs)
            resultButton = view.findViewById(R.id.buttonAlertResult)
            settingsButton = view.findViewById(R.id.imageButtonAlertSettings)
            featuresRecycler = view.findViewById<RecyclerView>(R.id.recyclerViewAlertFeatures).apply {
                // A span count of one gives a single column, so feature labels stack one per row.
                layoutManager = GridLayoutManager(activity, 1)
                adapter = featuresAdapter
            }
        }
    }

    /**
     * Lighter card with only a title, feature labels and a save button.
     */
    inner class HistoricalViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var titleView: TextView? = null
        var saveButton: Button? = null
        val featuresAdapter = TagListAdapter(0, view.context)

        init {
            titleView = view.findViewById(R.id.textViewHistoricalResearchTitle)
            saveButton = view.findViewById(R.id.buttonHistoricalResearchSave)
            view.findViewById<RecyclerView>(R.id.recyclerViewHistoricalResearchFeatures).apply {
                layoutManager = GridLayoutManager(activity, 1)
                adapter = featuresAdapter
            }
        }
    }

    /**
     * Supplies display text for each alert and receives its taps; onDataChanged is only called
     * from submitList.
     */
    interface AlertListener {
        fun getFeatureLabels(alert: AlertResponse): List<String>
        fun getTitle(alert: AlertResponse): String

        fun onResultClicked(alert: AlertResponse)
        fun onToggleAlert(alert: AlertResponse)
        fun onDataChanged()
        fun onSettingsClicked(alert: AlertResponse)
    }

    override fun getItemViewType(position: Int): Int {
        // Position is ignored, so one adapter never mixes card kinds: 0 selects item_alert and 1
        // selects item_historical_search in onCreateViewHolder.
        return if (viewType == TYPE_ALERT) 0 else 1
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Reads from the differ rather than from a local list, so the position matches what
        // getItemCount reported.
        val alertResponse = differ.currentList[position]

        if (holder is AlertViewHolder) {
            holder.apply {
                titleView?.apply {
                    text = listener?.getTitle(alertResponse)
                }
                listener?.getFeatureLabels(alertResponse)?.let {
                    featuresAdapter.submitList(it)
                }
                // Both branches set visibility explicitly because holders are reused; otherwise a
                // card recycled from an alert with no labels would stay hidden.
                if (featuresAdapter.getCurrentList().isEmpty()) {
                    featuresRecycler?.hide()
                } else {
                    featuresRecycler?.isVisible = true
                }

                // Flags
                val receiveEmailNotifications = alertResponse.alert.triggers?.any { trigger ->
                    trigger.medium == "mail"
                } ?: false
                // Null triggers count as neither medium, so such an alert falls to the else branch
                // with the off icon.
                val receivePushNotifications = alertResponse.alert.triggers?.any { trigger ->
                    trigger.medium == "push"
                } ?: false

                // email & push notifications
                when {
                    // The combined case must be tested first; otherwise an alert with both mail
                    // and push triggers would stop at the mail-only branch.
                    receiveEmailNotifications && receivePushNotifications -> {
                        notifsView?.text = resources.getString(R.string.email_notifications_push)
                        notifsView?.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_notif_on, 0, 0, 0)
                    }
                    receiveEmailNotifications -> {
                        notifsView?.text = resources.getString(R.string.email)
                        notifsView?.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_notif_on, 0, 0, 0)
                    }
                    receivePushNotifications -> {
                        notifsView?.text = resources.getString(R.string.notifications_push)
                        notifsView?.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_notif_on, 0, 0, 0)
                    }
                    else -> {
                        notifsView?.text = resources.getString(R.string.pas_de_notifications)
                        notifsView?.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_notif_off, 0, 0, 0)
                    }
                }

                // Result actionListener
                resultButton?.setOnClickListener {
                    // Click listeners are replaced on every bind, so a reused holder reports the
                    // alert it now shows, not the one it held before.
                    listener?.onResultClicked(alertResponse)
                }

                // Settings actionListener
                settingsButton?.setOnClickListener {
                    listener?.onSettingsClicked(alertResponse)
                }

                // Example: a count of 0 hides the badge, 42 shows "42", and 150 shows the
                // R.string.quatre_ving_dix_neuf_plus text instead of the number.
                if (alertResponse.alert.advertsCount > 0) {
                    if (alertResponse.alert.advertsCount > 99) {
                        advertsCountView?.text = resources.getString(R.string.quatre_ving_dix_neuf_plus)
                    } else {
                        advertsCountView?.text = "${alertResponse.alert.advertsCount}"
                    }
                    advertsCountView?.isVisible = true
                } else {
                    advertsCountView?.hide()
                }
            }
        } else if (holder is HistoricalViewHolder) {
            holder.apply {
                titleView?.apply {
                    text = listener?.getTitle(alertResponse)
                }
                listener?.getFeatureLabels(alertResponse)?.let {
                    featuresAdapter.submitList(it)
                }

                // Historical cards only toggle the alert; they have no result or settings action.
                saveButton?.setOnClickListener {
                    listener?.onToggleAlert(alertResponse)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        if (type == 0) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_alert, parent, false)
            return AlertViewHolder(view)
        }
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_historical_search, parent, false)
        return HistoricalViewHolder(view)
    }

    /**
     * Created during construction with this adapter as its target, so the differ posts insert,
     * remove, move and change notifications straight to this adapter.
     */
    val differ = AsyncListDiffer(this, AlertDiffCallback())

    class AlertDiffCallback : DiffUtil.ItemCallback<AlertResponse>() {

        // Identity is criteria plus isManuallySaved, so an alert whose isManuallySaved flips is
        // treated as removed and re-inserted rather than changed in place. Each comparison is also
        // logged.
        override fun areItemsTheSame(oldItem: AlertResponse, newItem: AlertResponse): Boolean {
            Logger.logger.log("areItemsTheSame ${oldItem.alert.criteria == newItem.alert.criteria && oldItem.alert.isManuallySaved == newItem.alert.isManuallySaved}")
            return oldItem.alert.criteria == newItem.alert.criteria &&
                    oldItem.alert.isManuallySaved == newItem.alert.isManuallySaved
        }

        // Called only for pairs already judged to be the same item; the row is rebound only when
        // AlertResponse equality reports a difference.
        override fun areContentsTheSame(oldItem: AlertResponse, newItem: AlertResponse): Boolean {
            Logger.logger.log("areContentsTheSame ${oldItem == newItem} & old adverts count ${oldItem.alert.advertsCount} new ${newItem.alert.advertsCount}")
            return oldItem == newItem
        }
    }

    /**
     * The diff runs off the main thread; onDataChanged fires only after the new list is committed,
     * so getItemCount already reflects it there, and only when the count of alerts changed, so a
     * refresh with as many alerts keeps the scroll position.
     */
    fun submitList(list: List<AlertResponse>) {
        // Compared against the list held before submission, because the differ's current list is
        // replaced once the diff commits. Example: replacing 3 alerts with 4 gives true, and
        // replacing 3 with another 3 gives false.
        val countChanged = list.size != differ.currentList.size
        // Notifies the listener once the new list has been committed
        differ.submitList(list) {
            if (countChanged) listener?.onDataChanged()
        }
    }
}
