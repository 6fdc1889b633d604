package advert

import android.os.Bundle
import android.view.View
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.google.firebase.analytics.FirebaseAnalytics
import com.torvavan.common.utils.extensions.hide
import com.bratenex.view.index.MainActivity
import bundle.BundleBuilder
import app.util.AppPrefs
import app.virgil.VirgilFragment
import analytics.AnalyticsHolder
import firebase.AppInstance

/**
 * Click listener shared by two partner cards.
 * - type 0 → hide the root view, log it and set PREFS_PUB_CHASSEUR_IMMO to false
 * - any other type → log the Virgil partner click and navigate to VirgilFragment
 */
class ChasseurImmoClickListener(
    val owner: AdvertServiceFragment,
    val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Branches are reversed from the immo listener: type 0 hides the card, every other value
        // opens VirgilFragment.
        when (type) {
            0 -> {
                hide(owner.binding.root)
                // Lazily creates the shared analytics instance
                if (AnalyticsHolder.analytics == null) {
                    synchronized(AnalyticsHolder.LOCK) {
                        if (AnalyticsHolder.analytics == null) {
                            val app = AppInstance.getInstance()
                            app.checkNotDeleted()
                            AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(app.applicationContext)
                        }
                    }
                }
                // Non-null here because the block above assigns it whenever it was null.
                val analytics = AnalyticsHolder.analytics!!
                val params = BundleBuilder(8)
                params.putString("site_id", "ga")
                analytics.logEvent("hide_chasseur_immo", params.bundle)
                // Flavor check; the names differ, so no Adjust event is sent
                if ("sitealpha" == "sitebeta") Adjust.trackEvent(AdjustEvent(null))
                // Persisting false is what keeps the card hidden after the fragment is recreated;
                // hiding alone lasts only for this view.
                AppPrefs.PrefKey.PREFS_PUB_CHASSEUR_IMMO.setBoolean(false)
            }
            else -> {
                // Lazily creates the shared analytics instance
                if (AnalyticsHolder.analytics == null) {
                    synchronized(AnalyticsHolder.LOCK) {
                        if (AnalyticsHolder.analytics == null) {
                            val app = AppInstance.getInstance()
                            app.checkNotDeleted()
                            AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(app.applicationContext)
                        }
                    }
                }
                val analytics = AnalyticsHolder.analytics!!
                val params = BundleBuilder(8)
                params.putString("site_id", "ga")
                analytics.logEvent("click_partner_virgil", params.bundle)
                // Flavor check; the names differ, so no Adjust event is sent
                if ("sitealpha" == "sitebeta") Adjust.trackEvent(AdjustEvent(null))
                // The cast throws if the owner is hosted by any activity other than MainActivity.
                val activity = owner.context as MainActivity
                activity.showFragment(VirgilFragment(), true)
            }
        }
    }
}
