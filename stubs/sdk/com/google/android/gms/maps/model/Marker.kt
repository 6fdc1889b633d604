// Stand-in for Google Maps' Marker and MarkerOptions, for local runs and tests.
package com.google.android.gms.maps.model

class Marker internal constructor(var position: LatLng?, val icon: BitmapDescriptor?)

class MarkerOptions {
    var position: LatLng? = null
        private set
    var icon: BitmapDescriptor? = null
        private set

    fun position(latLng: LatLng) = apply { position = latLng }
    fun icon(descriptor: BitmapDescriptor?) = apply { icon = descriptor }
}
