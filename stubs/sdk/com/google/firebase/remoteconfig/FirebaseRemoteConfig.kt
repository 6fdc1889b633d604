// Stand-in for Firebase Remote Config, for local runs and tests: serves the defaults read from the
// app's XML defaults file; there is no server, so fetchAndActivate succeeds with nothing new.
package com.google.firebase.remoteconfig

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import org.xmlpull.v1.XmlPullParser
import java.util.concurrent.ConcurrentHashMap

class FirebaseRemoteConfig private constructor(private val context: Context) {
    private val values = ConcurrentHashMap<String, String>()

    /** Reads a `<defaultsMap><entry><key/><value/></entry>...` resource, as the real SDK does. */
    fun setDefaultsAsync(resourceId: Int): Task<Void?> {
        val task = Task<Void?>()
        try {
            // Parses on the calling thread; the real SDK loads defaults off the main thread.
            context.resources.getXml(resourceId).use { parser ->
                var tag: String? = null
                var key: String? = null
                var value: String? = null
                while (parser.next() != XmlPullParser.END_DOCUMENT) {
                    when (parser.eventType) {
                        XmlPullParser.START_TAG -> tag = parser.name
                        XmlPullParser.TEXT -> if (tag == "key") key = parser.text.trim() else if (tag == "value") value = parser.text
                        XmlPullParser.END_TAG -> {
                            if (parser.name == "entry" && key != null) values[key!!] = value ?: ""
                            if (parser.name == "entry") { key = null; value = null }
                            tag = null
                        }
                    }
                }
            }
            task.setResult(null)
        } catch (e: Exception) {
            task.setException(e)
        }
        return task
    }

    /** Completes with false: no newer values than the active ones. */
    fun fetchAndActivate(): Task<Boolean> = Task<Boolean>().apply { setResult(false) }

    /** An unknown key gives "", the real SDK's default for strings. */
    fun getString(key: String): String = values[key] ?: ""

    companion object {
        @Volatile private var instance: FirebaseRemoteConfig? = null

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance ?: synchronized(this) {
            instance ?: FirebaseRemoteConfig(FirebaseApp.getInstance().applicationContext).also { instance = it }
        }
    }
}
