/*
 * Observes MainActivity's start-up results. It acts only on a Success whose data is an ApiModel
 * and ignores loading, errors and other payloads.
 */
package observers

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.util.AppPrefs
import com.bratenex.view.index.MainActivity
import com.torvavan.common.model.ApiModel
import com.torvavan.common.model.device.Device
import logging.Logger
import network.Resource
import viewmodel.DeviceViewModel

/** MainActivity's start-up results: [kind] 0 = the visitor's registered devices, 1 = the API versions. */
class IndexedObserverA(private val activity: MainActivity, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val data = (value as? Resource.Success<*>)?.data as? ApiModel<*> ?: return
        when (kind) {
            0 -> {
                // This device's push token is registered unless the visitor's devices list it.
                val token = AppPrefs.PrefKey.PREFS_TOKEN_FIREBASE.string
                // A result that isn't a list gives null, which is != false, so the token is
                // flagged as new; an empty list also flags it, since none is true. E.g. stored
                // token abc and devices [xyz] gives flagged.
                if ((data.result as? List<*>)?.none { (it as? Device)?.pushToken == token } != false) {
                    AppPrefs.PrefKey.PREFS_PUSH_NOTIFICATIONS_NEW_TOKEN.saveBoolean(true)
                }
                // The sync runs after every success, whether or not the flag was just set.
                ViewModelProvider(activity)[DeviceViewModel::class.java].syncPushToken()
            }
            1 -> Logger.logger.info("available api versions: ${data.result}")
        }
    }
}
