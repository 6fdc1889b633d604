/*
 * Keeps one FirebaseAnalytics instance for the process and creates it lazily with double-checked
 * locking. A read of the volatile field happens first without the lock; a second check under LOCK
 * makes sure that callers arriving together on first use create the instance only once.
 */
package analytics

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import helpers.AppContextHolder

/** The shared analytics instance, created on first use under [LOCK]. */
object AnalyticsHolder {

    @JvmField @Volatile var analytics: FirebaseAnalytics? = null
    @JvmField val LOCK = Any()

    var instance: FirebaseAnalytics?
        get() = analytics
        set(value) { analytics = value }
    val lock: Any get() = LOCK

    @JvmStatic
    fun getAnalytics(owner: Any?): FirebaseAnalytics {
        analytics?.let { return it }
        synchronized(LOCK) {
            if (analytics == null) {
                // An owner that isn't a Context falls back to the application context, so a null
                // owner is accepted.
                analytics = FirebaseAnalytics.getInstance((owner as? Context) ?: AppContextHolder.context)
            }
            return analytics!!
        }
    }

    @JvmStatic fun getInstance(owner: Any?) = getAnalytics(owner)
    @JvmStatic fun getTracker(owner: Any?) = getAnalytics(owner)
    @JvmStatic fun get(owner: Any?) = getAnalytics(owner)
}
