// Stand-in for Firebase Cloud Messaging, for local runs and tests: hands out a push token
// generated once per install (kept in the app's preferences) instead of one from Google.
package com.google.firebase.messaging

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import java.util.UUID

class FirebaseMessaging private constructor() {

    /**
     * Completes at once here; the real token arrives asynchronously.
     */
    val token: Task<String>
        get() = Task<String>().apply {
            try {
                val prefs = FirebaseApp.getInstance().applicationContext
                    .getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE)
                val saved = prefs.getString("token", null)
                setResult(saved ?: UUID.randomUUID().toString().also { prefs.edit().putString("token", it).apply() })
            } catch (e: Exception) {
                setException(e)
            }
        }

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
