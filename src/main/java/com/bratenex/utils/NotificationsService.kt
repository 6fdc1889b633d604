/*
 * Turns incoming Firebase Cloud Messaging messages into local notifications and stores refreshed
 * push tokens. onNewToken saves the new token and sets a flag in AppPrefs. onMessageReceived reads
 * the notification's channel id. For "NewAdvert" or "PriceChanged" it checks the data payload and
 * the stored identity token, then builds an Intent for MainActivity that names
 * AdvertViewPagerFragment and carries the first advert id, criteria, alert id and creation date.
 * createNotification wraps that intent in a PendingIntent and returns a builder that the caller
 * posts through NotificationManager. Every path points AppPrefs.sharedPreferences at the app's
 * private prefs file before its PrefKey calls.
 */
package com.bratenex.utils

import advert.detail.AdvertViewPagerFragment
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.torvavan.greenacres.R
import com.bratenex.view.index.MainActivity
import logging.Logger
import app.util.AppPrefs
import app.util.AppPrefs.PrefKey

class NotificationsService : FirebaseMessagingService() {

    /**
     * Called with a refreshed registration token. The token is stored under PREFS_TOKEN_FIREBASE
     * and PREFS_PUSH_NOTIFICATIONS_NEW_TOKEN is set to true to record that a new one arrived.
     */
    override fun onNewToken(token: String) {
        Logger.logger.d("Refreshed token")
        AppPrefs.sharedPreferences =
            applicationContext.getSharedPreferences("com.torvavan.greenacres.prefs", Context.MODE_PRIVATE)

        PrefKey.PREFS_TOKEN_FIREBASE.setString(token)
        PrefKey.PREFS_PUSH_NOTIFICATIONS_NEW_TOKEN.setBoolean(true)


    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Logger.logger.d("From: ${remoteMessage.from}")
        val notification = remoteMessage.notification
        if (notification != null) {
            Logger.logger.d("Message Notification Title: ${notification.title}")
            Logger.logger.d("Message Notification Body: ${notification.body}")
            Logger.logger.d("Message Notification Channel Id: ${notification.channelId}")
        }


        // The branch depends only on the channel id of the notification part, so a data-only
        // message or any other channel id falls through the when and posts nothing.
        val channelId = remoteMessage.notification?.channelId

        Logger.logger.d("Message data payload: ${remoteMessage.data}")

        when (channelId) {
            "NewAdvert" -> {
                // A missing key gives a null map value, and toString turns it into the text
                // "null". That is why the check below compares against "null" rather than null.
                val adverts = remoteMessage.data["adverts"].toString()
                val criteria = remoteMessage.data["criteria"].toString()
                // "alert" and "creationDate" default to 0 when absent, and 0 is treated as missing
                // below. A value that is not a decimal Int makes toInt throw
                // NumberFormatException.
                val alertId = remoteMessage.data["alert"]?.toInt() ?: 0
                val creationDate = remoteMessage.data["creationDate"]?.toInt() ?: 0
                val log =
                    "New advert -> Adverts: $adverts - Criteria: $criteria - AlertId: $alertId - CreationDate: $creationDate"
                Logger.logger.d(log)
                AppPrefs.sharedPreferences =
                    applicationContext.getSharedPreferences("com.torvavan.greenacres.prefs", Context.MODE_PRIVATE)

                val token = PrefKey.PREFS_TOKEN_IDENTITY.getString()
                // isShared is true when no identity token is stored. The notification is therefore
                // shown only when a non-blank identity token exists and all four payload fields
                // are present.
                val isShared = token.isNullOrBlank()

                if (!isShared && adverts != "null" && criteria != "null" && alertId != 0 && creationDate != 0) {
                    // Only the first id of a comma-separated list is opened: "123,456" gives
                    // "123", and a value without a comma is used whole.
                    val idAdvert = adverts.substringBefore(",")

                    val title = remoteMessage.notification?.title
                    val body = remoteMessage.notification?.body


                    val intent = Intent(this, MainActivity::class.java)

                    val bundle = Bundle()
                    bundle.putString("advertId", idAdvert)
                    bundle.putString("criteria", criteria)
                    bundle.putInt("alertId", alertId)
                    bundle.putInt("creationDate", creationDate)
                    bundle.putBoolean("isPush", true)

                    // MainActivity receives the target fragment's qualified class name under
                    // "fragment" alongside the bundle extras, and isPush marks the launch as
                    // coming from a push.
                    intent.putExtra("fragment", AdvertViewPagerFragment::class.qualifiedName)
                    intent.putExtras(bundle)

                    val notificationManager =
                        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                    // The notification is posted on the channel named by this string resource, not
                    // on the channelId received in the message.
                    val channelNewAdvertAlert =
                        getString(R.string.notifications_channel_alert_new_advert)

                    // Id 0 is fixed for new-advert alerts, so a newer one replaces the one still
                    // shown. Price changes use id 1, so the two kinds never replace each other.
                    notificationManager.notify(
                        0,
                        createNotification(channelNewAdvertAlert, title, body, intent).build()
                    )

                    // PREFS_LAST_NOTIFIATION is reset to false only in this branch; the price
                    // branch leaves it untouched.
                    PrefKey.PREFS_LAST_NOTIFIATION.setBoolean(false)
                    Logger.logger.d("Send new advert from alert notification")
                }
            }

            "PriceChanged" -> {
                // Same parsing and checks as the NewAdvert branch; only the channel resource,
                // notification id and log text differ.
                val adverts = remoteMessage.data["adverts"].toString()
                val criteria = remoteMessage.data["criteria"].toString()
                val alertId = remoteMessage.data["alert"]?.toInt() ?: 0
                val creationDate = remoteMessage.data["creationDate"]?.toInt() ?: 0
                val log =
                    "Price changed -> Adverts: $adverts - Criteria: $criteria - AlertId: $alertId - CreationDate: $creationDate"
                Logger.logger.d(log)

                AppPrefs.sharedPreferences =
                    applicationContext.getSharedPreferences("com.torvavan.greenacres.prefs", Context.MODE_PRIVATE)

                val token = PrefKey.PREFS_TOKEN_IDENTITY.getString()
                val isShared = token.isNullOrBlank()

                if (!isShared && adverts != "null" && criteria != "null" && alertId != 0 && creationDate != 0) {
                    val idAdvert = adverts.substringBefore(",")

                    val title = remoteMessage.notification?.title
                    val body = remoteMessage.notification?.body

                    val intent = Intent(this, MainActivity::class.java)

                    val bundle = Bundle()
                    bundle.putString("advertId", idAdvert)
                    bundle.putString("criteria", criteria)
                    bundle.putInt("alertId", alertId)
                    bundle.putInt("creationDate", creationDate)
                    bundle.putBoolean("isPush", true)

                    intent.putExtra("fragment", AdvertViewPagerFragment::class.qualifiedName)
                    intent.putExtras(bundle)

                    val notificationManager =
                        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                    val channel = getString(R.string.notifications_channel_advert_price)

                    notificationManager.notify(
                        1,
                        createNotification(channel, title, body, intent).build()
                    )
                    Logger.logger.d("Send price notification")
                }
            }
        }

    }

    /**
     * Returns a builder that is not yet posted; tapping the notification opens the intent's
     * activity and removes the notification. A null title or body leaves that text out.
     */
    fun createNotification(
        channelId: String,
        title: String?,
        body: String?,
        intent: Intent
    ): NotificationCompat.Builder {
        // The request code comes from the channel, so each kind of notification keeps its own
        // PendingIntent, and FLAG_UPDATE_CURRENT gives it the extras of its latest intent.
        val pendingIntent: PendingIntent =
            PendingIntent.getActivity(
                this, channelId.hashCode(), intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )


        // The default notification sound is set on the builder, but on Android 8.0 and later the
        // channel's own sound setting applies instead.
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher))
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)

        return notificationBuilder
    }

}
