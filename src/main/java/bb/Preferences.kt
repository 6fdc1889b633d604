package bb

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig

/** Remote settings (A/B values such as "twilio_proxy"), read from Firebase Remote Config. */
class Preferences private constructor() {

    fun getString(key: String): String = Firebase.remoteConfig.getString(key)

    companion object {
        @JvmStatic fun of(owner: Any?) = Preferences()
        @JvmStatic fun from(owner: Any?) = Preferences()

        /** Key value of an Android key code: the code in the high 32 bits. */
        @JvmStatic fun keyOf(keyCode: Int): Long = keyCode.toLong() shl 32
    }
}
