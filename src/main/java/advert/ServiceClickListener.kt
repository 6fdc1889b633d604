/*
 * Handles taps for the advert card. The integer service picks the action. 0 hides the owning
 * fragment's root view, logs an analytics event and stores false for the Virgil advert preference.
 * Any other value logs a partner click and opens LukoFragment in the hosting activity. That
 * activity must be a MainActivity, or the cast fails.
 */
package advert

import android.view.View
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import com.torvavan.common.utils.extensions.hide
import com.bratenex.view.index.MainActivity
import luko.LukoFragment
import app.util.AppPrefs

class ServiceClickListener(
    val owner: AdvertServiceFragment,
    val service: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {

        when (service) {

            0 -> {
                val view = owner.binding.root
                hide(view)

                Firebase.analytics.logEvent("hide_virgil") { param("site_id", "ga") }

                // Adjust events are only sent when the build is bratenex
                if ("greenacres" == "bratenex") {
                    Adjust.trackEvent(AdjustEvent(null))
                }

                AppPrefs.PrefKey.PREFS_PUB_VIRGIL.setBoolean(false)
            }
            else -> {

                Firebase.analytics.logEvent("click_partner_luko") { param("site_id", "ga") }

                // Adjust events are only sent when the build is bratenex
                if ("greenacres" == "bratenex") {
                    Adjust.trackEvent(AdjustEvent(null))
                }

                (owner.context as MainActivity).showFragment(LukoFragment(), true)
            }
        }
    }
}
