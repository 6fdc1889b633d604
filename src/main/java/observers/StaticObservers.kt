package observers

import androidx.lifecycle.Observer
import app.util.AppPrefs
import logging.Logger
import network.Resource

/** MainActivity's observers that need no screen. */
object StaticObservers {
    /** The UTM details were sent: they are sent only once. */
    @JvmField
    val resetObserver = Observer<Any?> {
        // Errors leave the flag unset.
        if (it is Resource.Success<*>) AppPrefs.PrefKey.PREFS_UTM_INFOS_SEND.saveBoolean(true)
    }

    /** The device was registered, or already was (409): the new push token is handled. */
    @JvmField
    val addDeviceObserver = Observer<Any?> {
        // A 409 means the device is already registered, so it counts as success. Other errors keep
        // the new-token flag.
        if (it is Resource.Success<*> || (it as? Resource.Error)?.isConflict() == true) {
            AppPrefs.PrefKey.PREFS_PUSH_NOTIFICATIONS_NEW_TOKEN.saveBoolean(false)
            Logger.logger.info("device registered, hasNewPushNotificationsToken = false")
        }
    }
}
