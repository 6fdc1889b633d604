/*
 * Sets up process-wide services when the app process starts, before any activity is created. It
 * initialises Firebase and logging, then the shared context holder and the preferences store that
 * PrefKey reads and writes. It then sets the search configuration, analytics user properties,
 * notification channels and remote config. Order matters: AppPrefs.preferences must be assigned
 * before any PrefKey access, and the install-age value is stored before VisitorPrefsSaver
 * subscribes to AppStore. Remote config gets in-app defaults first and only fetches when a network
 * is active.
 */
package com.bratenex

import analytics.tracking.Server
import analytics.tracking.init
import android.app.Activity
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import app.util.AppPrefs
import app.util.AppPrefs.PrefKey
import app.state.AppStore
import app.util.UiHelper
import app.visitor.state.RepeatStateMapper
import app.visitor.state.VisitorPrefsSaver
import helpers.AppContextHolder
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.torvavan.common.model.search.SearchConfigurationModel
import com.torvavan.greenacres.R
import java.io.FileNotFoundException
import java.io.InputStream
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import logging.LoggingTree
import timber.log.Timber

class BaseApplication : Application() {

    companion object{

        const val defaultValue = 0

    }

    override fun onCreate() {
        super.onCreate()
        // Firebase is initialised first because the analytics and remote config calls below use
        // the default Firebase instance.
        FirebaseApp.initializeApp(this)

        Timber.plant( LoggingTree() )

        // Assigned early so that later calls can obtain the application Context through
        // AppContextHolder without one being passed in.
        AppContextHolder.instance = applicationContext

        // initialise sharedPreferences for AppPrefs
        AppPrefs.preferences = applicationContext.getSharedPreferences( "com.torvavan.greenacres.prefs", Context.MODE_PRIVATE )

        // initialise the search configuration
        SearchConfigurationModel.getInstance().init( Server.DEFAULT )

        // User properties are set again on every launch. The language is the device default at
        // startup, for example "fr" on a French-locale device, so a later locale change only shows
        // up after the next process start.
        Firebase.analytics.setUserProperty( "user_language", Locale.getDefault().language )

        Firebase.analytics.setUserProperty( "user_device", UiHelper.getDeviceName() )
        Firebase.analytics.setUserProperty( "user_os", "android" )
        Firebase.analytics.setUserProperty( "user_version", "1.2.18" )
        Firebase.analytics.setUserProperty( "user_site", "ga" )
        Firebase.analytics.setUserProperty( "user_environment", "prod" )

        // Create notification channel
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {
            // Notification channels exist only from API 26. Creating a channel whose ID already
            // exists does not add a second one, so repeating this on each launch leaves a single
            // channel per ID.
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Both channels use high importance, which lets their notifications appear as heads-up
            // alerts. Once a channel exists, the user's own channel settings take precedence over
            // importance passed in later calls.
            var channel = NotificationChannel(
                getString(R.string.notifications_channel_alert_new_advert), getString(R.string.nouvelles_annonces), NotificationManager.IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(channel)
            channel = NotificationChannel(
                getString(R.string.notifications_channel_advert_price), getString(R.string.baisse_de_prix), NotificationManager.IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(channel)
        }

        // remote configuration
        val remoteConfig = Firebase.remoteConfig
        // Values from this XML resource apply until a fetched configuration is activated.
        remoteConfig.setDefaultsAsync( R.xml.remote_config_defaults )

        // only fetch when a network is available
        val connectivityManager = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetwork is null when no network is connected. A non-null value does not guarantee
        // that the fetch succeeds.
        if ( connectivityManager.activeNetwork != null ) {
            // The fetch runs asynchronously and onCreate does not wait for it. Reads during this
            // launch may therefore still see the defaults or previously activated values.
            remoteConfig.fetchAndActivate().addOnCompleteListener { }
        }

        if ("stonebridge" == "brightfield") {
            Adjust.onCreate(AdjustConfig(this, "YOUR_ADJUST_APP_TOKEN", AdjustConfig.ENVIRONMENT_PRODUCTION, true ) )
            registerActivityLifecycleCallbacks( AdjustLifecycleCallbacks() )
        }

        // mon chasseur immo cities
        if ("stonebridge" == "brightfield" ) {

            // default mon chasseur immo locations, read from the bundled asset file
            if (PrefKey.PREFS_PUB_CHASSEUR_IMMO_LOCATIONS.getString().isNullOrBlank()) {

                try {
                    val inputStream: InputStream = assets.open("monchasseurimmo.txt")
                    val mPlacesCityIdAsString = StringBuilder()
                    inputStream.bufferedReader().use { reader ->
                        reader.lineSequence().joinTo(mPlacesCityIdAsString, ",")
                    }
                    PrefKey.PREFS_PUB_CHASSEUR_IMMO_LOCATIONS.setString( mPlacesCityIdAsString.toString() )
                    Timber.i("mon chasseur immo locations $mPlacesCityIdAsString")
                } catch (e: FileNotFoundException) {
                    Timber.e(e, "monChasseurImmoInitLocations() -> monchasseurimmo.txt FileNotFoundException")
                }
            }
            if (PrefKey.PREFS_PUB_VIRGIL_LOCATIONS.getString().isNullOrBlank()) {

                PrefKey.PREFS_PUB_VIRGIL_LOCATIONS.setString( "city_42307,city_42360,city_42357,city_42271,dp_75,gr_6117,gr_4035,city_36653,city_36662,city_36663,city_36664,city_36665,city_36666,city_36667,city_36669,city_36670,city_36671,city_36654,city_36672,city_36655,city_36656,city_36657,city_36658,city_36659,city_36660,city_36661" )

            }
        }

        // firstInstallTime is in epoch milliseconds and keeps its value across app updates.
        val packageInfo = applicationContext.packageManager.getPackageInfo("com.torvavan.greenacres",  0)
        val setting: Long = packageInfo.firstInstallTime //Install time

        val currentDate = Calendar.getInstance().timeInMillis
        val time =  java.sql.Timestamp(setting)

        val diff : Long = currentDate - time.time
        // toDays truncates toward zero. An install 36 hours ago gives 1, and a device clock set 36
        // hours before the install time gives -1.
        val diffDays = TimeUnit.MILLISECONDS.toDays(diff)
        Timber.d("$diffDays days ago")

        // Recomputed and overwritten on every process start, so the stored value is only as fresh
        // as the last launch.
        PrefKey.PREFS_DAYS_SINCE_APP_WAS_INSTALLED.setLong(diffDays)

        // The visitor prefs saver is subscribed after PREFS_DAYS_SINCE_APP_WAS_INSTALLED has been
        // stored.
        AppStore.store.subscribe( VisitorPrefsSaver.INSTANCE, RepeatStateMapper )
    }

    class AdjustLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityResumed(activity: Activity) = Adjust.onResume()
        override fun onActivityPaused(activity: Activity) = Adjust.onPause()

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }
}
