// Stand-in for Firebase Cloud Messaging's RemoteMessage, for local runs and tests: reads an FCM
// bundle: "from", the "gcm.notification.*" (or "gcm.n.*") notification keys, the rest as data.
package com.google.firebase.messaging

import android.os.Bundle

class RemoteMessage(bundle: Bundle) {
    val from: String? = bundle.getString("from")
    val data: Map<String, String>
    val notification: Notification?

    init {
        val fields = HashMap<String, String>()
        val note = HashMap<String, String>()
        for (key in bundle.keySet()) {
            val value = bundle.get(key)?.toString() ?: continue
            when {
                key.startsWith("gcm.notification.") -> note[key.removePrefix("gcm.notification.")] = value
                key.startsWith("gcm.n.") -> note[key.removePrefix("gcm.n.")] = value
                key == "from" || key == "collapse_key" || key.startsWith("google.") || key.startsWith("gcm.") -> {}
                else -> fields[key] = value
            }
        }
        data = fields
        notification = if (note.isEmpty()) null else Notification(note["title"], note["body"], note["android_channel_id"])
    }

    class Notification(val title: String?, val body: String?, val channelId: String?)
}
