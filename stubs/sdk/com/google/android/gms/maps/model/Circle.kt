// Stand-in for Google Maps' Circle and CircleOptions, for local runs and tests.
package com.google.android.gms.maps.model

/**
 * Unlike the Maps SDK's Circle, stroke width and colours cannot change after creation.
 */
class Circle internal constructor(options: CircleOptions) {
    var center: LatLng? = options.center
    var radius: Double = options.radius
    val strokeWidth = options.strokeWidth
    val strokeColor = options.strokeColor
    val fillColor = options.fillColor
}

class CircleOptions {
    var center: LatLng? = null
        private set
    var radius = 0.0
        private set
    var strokeWidth = 10f
        private set
    var strokeColor = 0xff000000.toInt()
        private set
    var fillColor = 0
        private set

    fun center(latLng: LatLng) = apply { center = latLng }
    fun radius(meters: Double) = apply { radius = meters }
    fun strokeWidth(width: Float) = apply { strokeWidth = width }
    fun strokeColor(color: Int) = apply { strokeColor = color }
    fun fillColor(color: Int) = apply { fillColor = color }
}
