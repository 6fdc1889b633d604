/*
 * Reads the Play install referrer once, as soon as the helper is created: the initializer opens a
 * connection to the Install Referrer service and registers the helper itself as the listener. When
 * setup reports OK, the referrer URL is logged, saved under the UTM prefs key, and the connection
 * is then ended. The feature-not-supported and service-unavailable results are only logged, as is
 * a service disconnect.
 */
package app.referrer

import android.app.Activity
import android.os.RemoteException
import app.util.AppPrefs
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import timber.log.Timber

class InstallReferrerHelper(activity: Activity) :
    InstallReferrerStateListener {

    /**
     * The connection starts inside the property initializer, so creating the helper is enough to
     * trigger a referrer read.
     */
    private val client: InstallReferrerClient = InstallReferrerClient
        .newBuilder(activity)
        .build()
        .apply { startConnection(this@InstallReferrerHelper) }

    // region implementation of 'InstallReferrerStateListener'

    override fun onInstallReferrerSetupFinished(
        responseCode: Int
    ) {
        when (responseCode) {
            InstallReferrerClient.InstallReferrerResponse.OK -> {

                try {
                    client.installReferrer.installReferrer.also { referrerUrl ->
                        Timber.d("referrerUrl : $referrerUrl")
                        AppPrefs.PrefKey.PREFS_UTM_INFOS.setString(referrerUrl)
                    }

                } catch (e: RemoteException) {
                    Timber.e(e, "onInstallReferrerSetupFinished(...) -> RemoteException")

                } finally {
                    // endConnection sits in finally, so the connection is ended whether the read
                    // succeeds or throws RemoteException.
                    client.endConnection()
                }
            }

            // API not available on the current Play Store app.
            InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                Timber.d("FEATURE_NOT_SUPPORTED")
            }
            // Connection couldn't be established.
            InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                Timber.d("SERVICE_UNAVAILABLE")
            }
        }
    }

    override fun onInstallReferrerServiceDisconnected() {
        Timber.d("onInstallReferrerServiceDisconnected()")
    }

    // endregion implementation of 'InstallReferrerStateListener'
}
