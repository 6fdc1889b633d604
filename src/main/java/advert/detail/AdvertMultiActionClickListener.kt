/*
 * Another kind-dispatched click listener, but with the constructor order reversed (payload first,
 * then target), and the kinds map to different actions. Kind 0 opens an agency registration page
 * in a web view. Kind 1 opens the advert's source page. Kind 2 hands a badge to its controller's
 * listener. Kind 3 shows the price-change dialog. Kind 4 toggles an alert. Any other kind logs a
 * call click and shows a dialog for calling the advert's agency. Casts are unchecked until the
 * click, so each kind needs matching argument types.
 */
package advert.detail

import android.view.View
import android.widget.TextView
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import com.torvavan.common.model.advert.Advert
import com.torvavan.common.model.advert.AdvertDeltaPriceDtos
import com.torvavan.common.model.advert.Badge
import com.torvavan.common.model.search.SearchConfigurationModel
import com.torvavan.greenacres.R
import com.bratenex.view.index.MainActivity
import account.WebViewFragment
import advert.list.AdvertListAdapter
import advert.price.AdvertPriceFragment
import alerts.AlertsAdapter
import analytics.tracking.CallDialogClickListener
import app.utils.AppUtils
import com.torvavan.common.model.alert.AlertResponse
import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder
import advert.list.DismissDialogListener

class AdvertMultiActionClickListener(
    val payload: Any,
    val target: Any,
    val kind: Int,
) : View.OnClickListener {

    /**
     * Shortcut for the source-page action: the advert becomes the payload, the fragment the
     * target, and kind is fixed at 1.
     */
    constructor(fragment: AdvertFragment, advert: Advert) : this(
        advert,
        fragment,
        1,
    )

    override fun onClick(view: View) {
        when (kind) {
            0 -> (target as AdvertFragment).let { fragment ->

                val cultureId = SearchConfigurationModel.getInstance().value?.searchConfiguration?.cultureId
                val url = "https://pro.estatehub.example/${AppUtils.mapLanguageCode(cultureId)}/Register/Agency"
                // The clicked view's payload must be a TextView whose context is the MainActivity,
                // otherwise the cast throws.
                val mainActivity = ((payload as TextView).context as MainActivity)

                mainActivity.showFragment(
                    WebViewFragment.newInstance(
                        null,
                        fragment.getString(R.string.nos_services_agences),
                        url,
                        false,
                        null,
                    ),
                    true,
                )
            }
            1 -> (target as AdvertFragment).let { fragment ->
                val advert = payload as Advert
                fragment.contactViewModel.showAdvertPageByUrl(
                    resources = fragment.resources,
                    manager = fragment.requireActivity().supportFragmentManager,
                    url = advert.sourceUrl,
                )
            }
            // Here the payload is the controller and the target is the badge it receives.
            2 -> (payload as BadgeController).listener.handleBadge(target as Badge)
            // Target holds the price changes, the opposite role to kind 1 of
            // AdvertActionClickListener.
            3 -> (payload as AdvertPriceFragment).showDeltaPricesDialog(target as List<AdvertDeltaPriceDtos>)
            4 -> {
                val alert = target as AlertResponse
                (payload as AlertsAdapter).apply {
                    // Nothing happens if the adapter has no listener.
                    listener?.onToggleAlert(alert)
                }
            }
            else -> (payload as AdvertListAdapter).let { adapter ->
                val advert = target as Advert
                val activity = adapter.activity
                // Both are null when the advert has no agency account. The dialog then opens with
                // no title or message, and the call listener gets a null number.
                val agencyName = advert.agencyAccount?.agencyName
                val phoneNumber = advert.agencyAccount?.phone
                // The event is logged before the dialog appears, so it counts taps even when the
                // user cancels.
                Firebase.analytics.logEvent("click_call") {
                    param("site_id", "ga")
                }
                // Adjust tracking is only done in the other app flavour
                if ("meadowhome" == "estatehub") {
                    Adjust.trackEvent(AdjustEvent("YOUR_ADJUST_EVENT_TOKEN"))
                }
                AlertDialogBuilder(activity).let { builder ->
                    builder.setTitle(agencyName)
                    builder.setMessage(phoneNumber)
                    // Calling is left to CallDialogClickListener, which gets the same
                    // possibly-null number shown in the message.
                    builder.setPositiveButton(
                        activity.resources.getString(R.string.appeler),
                        CallDialogClickListener(
                            phoneNumber = phoneNumber,
                            context = activity,
                        ),
                    )
                    // Cancel uses a shared listener constant rather than one built per dialog.
                    builder.setNegativeButton(
                        activity.resources.getString(R.string.annuler),
                        DismissDialogListener.DISMISS_FAVORITE_DIALOG,
                    )
                    builder.show()
                }
            }
        }
    }
}
