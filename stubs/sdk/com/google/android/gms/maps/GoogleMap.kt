// Stand-in for Google Maps' GoogleMap, for local runs and tests: draws nothing, but keeps the
// markers, circles and camera the code sets, and answers camera and load callbacks on the main looper.
package com.google.android.gms.maps

import android.os.Handler
import android.os.Looper
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

class GoogleMap internal constructor() {
    private val main = Handler(Looper.getMainLooper())
    val markers = mutableListOf<Marker>()
    val circles = mutableListOf<Circle>()
    /**
     * Null until the first camera move, whereas the Maps SDK's map always reports a camera
     * position.
     */
    var cameraPosition: CameraPosition? = null
        private set
    private var moveStartedListener: OnCameraMoveStartedListener? = null

    fun addMarker(options: MarkerOptions): Marker = Marker(options.position, options.icon).also { markers += it }

    fun addCircle(options: CircleOptions): Circle = Circle(options).also { circles += it }

    fun clear() {
        markers.clear()
        circles.clear()
    }

    fun moveCamera(update: CameraUpdate) {
        moveStartedListener?.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION)
        cameraPosition = CameraPosition(update.target, update.zoom)
    }

    @JvmOverloads
    fun animateCamera(update: CameraUpdate, callback: CancelableCallback? = null) {
        // The SDK animates and may call onCancel; here the camera jumps at once and onFinish is
        // posted.
        moveCamera(update)
        callback?.let { main.post { it.onFinish() } }
    }

    fun setOnCameraMoveStartedListener(listener: OnCameraMoveStartedListener?) {
        moveStartedListener = listener
    }

    fun setOnMapLoadedCallback(callback: OnMapLoadedCallback?) {
        callback?.let { main.post { it.onMapLoaded() } }
    }

    interface CancelableCallback {
        fun onFinish()
        fun onCancel()
    }

    fun interface OnCameraMoveStartedListener {
        fun onCameraMoveStarted(reason: Int)

        companion object {
            const val REASON_GESTURE = 1
            const val REASON_API_ANIMATION = 2
            const val REASON_DEVELOPER_ANIMATION = 3
        }
    }

    fun interface OnMapLoadedCallback {
        fun onMapLoaded()
    }
}
