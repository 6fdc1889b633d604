// Stand-in for Google Maps' OnMapReadyCallback, for local runs and tests.
package com.google.android.gms.maps

fun interface OnMapReadyCallback {
    fun onMapReady(googleMap: GoogleMap)
}
