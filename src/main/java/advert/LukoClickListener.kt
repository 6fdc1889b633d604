package advert

import android.os.Bundle
import android.view.View
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.google.firebase.analytics.FirebaseAnalytics
import com.torvavan.common.utils.extensions.hide
import com.bratenex.view.index.MainActivity
import bundle.BundleBuilder
import app.advert.PrettoTutorialFragment
import app.util.AppPrefs
import analytics.AnalyticsHolder
import firebase.AppInstance

/**
 * Click listener shared by two partner cards.
 * - type 0 → log the Pretto partner click and navigate to PrettoTutorialFragment
 * - any other type → hide the root view, log it and set PREFS_PUB_LUKO to false
 */
class LukoClickListener(
    val owner: AdvertServiceFragment,
    val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Type 0 opens the Pretto tutorial; every other value hides the card and stores the
        // opt-out.
        when (type) {
            0 -> {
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
                analytics.logEvent("click_partner_pretto", params.bundle)
                // Flavor check; the names differ, so no Adjust event is sent
                if ("sitealpha" == "sitebeta") Adjust.trackEvent(AdjustEvent(null))
                // The cast throws if the owner is hosted by any activity other than MainActivity.
                val activity = owner.context as MainActivity
                activity.showFragment(PrettoTutorialFragment(), true)
            }
            else -> {
                // The view is hidden before logging, so the card disappears even if the analytics
                // setup below throws.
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
                val analytics = AnalyticsHolder.analytics!!
                val params = BundleBuilder(8)
                params.putString("site_id", "ga")
                analytics.logEvent("hide_luko", params.bundle)
                // Flavor check; the names differ, so no Adjust event is sent
                if ("sitealpha" == "sitebeta") Adjust.trackEvent(AdjustEvent(null))
                // Persisting false is what keeps the card hidden after the fragment is recreated;
                // hiding alone lasts only for this view.
                AppPrefs.PrefKey.PREFS_PUB_LUKO.setBoolean(false)
            }
        }
    }
}
