// Stand-in for Google Maps' CameraPosition, for local runs and tests: where the recording map's camera is.
package com.google.android.gms.maps.model

data class CameraPosition(@JvmField val target: LatLng, @JvmField val zoom: Float)
