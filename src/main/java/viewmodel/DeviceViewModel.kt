/*
 * Registers and unregisters this device for push notifications through a device repository, and
 * posts each outcome to a LiveData for observers. Every fetch call launches a coroutine on a
 * Dispatchers.Default scope, so results are published with postValue, which can be called off the
 * main thread. syncPushToken drives the usual flow. It first makes sure a Firebase token is
 * stored, then registers the device with that token and a user-agent string built from the device
 * name and OS version.
 */
package viewmodel

import android.content.Context
import android.location.LocationManager
import android.os.Build
import helpers.AppContextHolder
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.firebase.messaging.FirebaseMessaging
import com.torvavan.common.model.ApiModel
import com.torvavan.common.model.device.Device
import app.util.AppPrefs
import app.util.UiHelper
import logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import network.Resource
import app.device.network.AddDeviceCoroutine
import app.device.network.DeleteDeviceCoroutine
import app.device.network.DeviceRepository
import app.network.http.ApiServices as ServiceLocator

class DeviceViewModel : ViewModel() {

    private val job = Job()
    /**
     * Background scope that all repository calls run on; it is owned by this model through job.
     */
    val scope = CoroutineScope(job + Dispatchers.Default)

    val repository: DeviceRepository

    val addDeviceState = MutableLiveData<Resource<Void>>()
    val devicesResult = MutableLiveData<Resource<ApiModel<List<Device>>>>()
    val deleteDeviceResult = MutableLiveData<Resource<Void>>()
    /** Set when a dialog of the onboarding has been shown; read once. */
    val dialogShown = MutableLiveData<Event<Boolean>>()

    /** Whether the device's location services are on (GPS or network). */
    fun isLocationEnabled(): Boolean {
        val manager = AppContextHolder.context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
            manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    init {
        repository =
            DeviceRepository(api = ServiceLocator.deviceService)
    }

    fun fetchAddDevice(device: Device) {
        scope.launch {
            addDeviceState.postValue(
                repository.execute(AddDeviceCoroutine(repository, device))
            )
        }
    }

    fun fetchDeleteDevice(pushToken: String) {
        scope.launch {
            deleteDeviceResult.postValue(
                repository.execute(DeleteDeviceCoroutine(repository, pushToken))
            )
        }
    }

    /**
     * For example, a device name N on SDK 33 running Android 13 gives "N; SDK 33; Android 13".
     */
    private fun userAgent() = "${UiHelper.getDeviceName()}; SDK ${Build.VERSION.SDK_INT}; Android ${Build.VERSION.RELEASE}"

    fun syncPushToken() {
        val token = AppPrefs.PrefKey.PREFS_TOKEN_FIREBASE.string
        // A stored literal "null" string counts as missing too. In that case a token is requested
        // asynchronously and the method returns at once, without registering anything yet.
        if ((token.isNullOrBlank() || AppPrefs.PrefKey.PREFS_TOKEN_FIREBASE.string == "null")) {
            FirebaseMessaging.getInstance().token.addOnCompleteListener {
                if (it.isSuccessful) {
                    AppPrefs.PrefKey.PREFS_TOKEN_FIREBASE.saveString(it.result)
                    AppPrefs.PrefKey.PREFS_PUSH_NOTIFICATIONS_NEW_TOKEN.saveBoolean(true)
                    // Runs again once the token is saved. With the token present and the new-token
                    // flag now true, it takes the registration branch below.
                    syncPushToken()
                }
            }
            Logger.d("try to get a new token")
            return
        }
        // Registration only happens while the new-token flag is true; otherwise a stored token
        // alone does nothing.
        if (AppPrefs.PrefKey.PREFS_PUSH_NOTIFICATIONS_NEW_TOKEN.boolean == true) {
            AppPrefs.PrefKey.PREFS_TOKEN_FIREBASE.string?.let {
                fetchAddDevice(Device(it, userAgent()))
                Logger.d("try to add a new device")
            }
        }
    }

    fun addDevice(device: Device) = fetchAddDevice(device)

    /** Registers this device with the stored push token, if there is one. */
    fun addDevice() {
        AppPrefs.PrefKey.PREFS_TOKEN_FIREBASE.getString()?.let { fetchAddDevice(Device(it, userAgent())) }
    }

    fun deleteDevice(pushToken: String) = fetchDeleteDevice(pushToken)
    /**
     * Returns the same user-agent string that is sent with device registration.
     */
    fun getDeviceId() = userAgent()
}
