// Stand-in for Twilio Voice (Voice, ConnectOptions, Call, CallException), for local runs and tests:
// no audio and no Twilio servers; a call rings, is answered a second later and can be muted and
// hung up, with the listener called on the main looper as the real SDK does.
package com.twilio.voice

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper

object Voice {
    @JvmStatic
    fun connect(context: Context, options: ConnectOptions, listener: Call.Listener): Call {
        if (context.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            throw SecurityException("Requires the RECORD_AUDIO permission")
        }
        return Call(options, listener).also { it.start() }
    }
}

class ConnectOptions private constructor(val accessToken: String, val params: Map<String, String>) {
    class Builder(private val accessToken: String) {
        private var params: Map<String, String> = emptyMap()

        fun params(params: Map<String, String>) = apply { this.params = HashMap(params) }
        fun build() = ConnectOptions(accessToken, params)
    }
}

class Call internal constructor(val options: ConnectOptions, private val listener: Listener) {
    private val main = Handler(Looper.getMainLooper())
    var state = State.CONNECTING
        private set
    var isMuted = false
        private set

    internal fun start() {
        if (options.accessToken.isBlank()) {
            state = State.DISCONNECTED
            main.post { listener.onConnectFailure(this, CallException(20101, "Invalid Access Token")) }
            return
        }
        main.post { if (state == State.CONNECTING) { state = State.RINGING; listener.onRinging(this) } }
        main.postDelayed({ if (state == State.RINGING) { state = State.CONNECTED; listener.onConnected(this) } }, 1000)
    }

    /**
     * Only stores the flag, since this stub has no audio, whereas Twilio's Call.mute stops or
     * resumes sending microphone audio.
     */
    fun mute(mute: Boolean) { isMuted = mute }

    fun disconnect() {
        if (state == State.DISCONNECTED) return
        state = State.DISCONNECTED
        main.post { listener.onDisconnected(this, null) }
    }

    enum class State { CONNECTING, RINGING, CONNECTED, RECONNECTING, DISCONNECTED }

    enum class CallQualityWarning { WARN_HIGH_JITTER, WARN_HIGH_PACKET_LOSS, WARN_HIGH_RTT, WARN_LOW_MOS, WARN_CONSTANT_AUDIO_INPUT_LEVEL }

    /**
     * This stub never calls onReconnecting, onReconnected or onCallQualityWarningsChanged, which
     * Twilio calls on media loss or quality changes.
     */
    interface Listener {
        fun onConnectFailure(call: Call, callException: CallException)
        fun onRinging(call: Call)
        fun onConnected(call: Call)
        fun onReconnecting(call: Call, callException: CallException)
        fun onReconnected(call: Call)
        fun onDisconnected(call: Call, callException: CallException?)
        fun onCallQualityWarningsChanged(
            call: Call,
            currentWarnings: MutableSet<CallQualityWarning>,
            previousWarnings: MutableSet<CallQualityWarning>,
        ) {}
    }
}

class CallException(val errorCode: Int, message: String) : Exception(message)
