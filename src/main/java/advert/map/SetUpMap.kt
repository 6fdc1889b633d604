package advert.map

import android.content.Context
import android.os.Bundle
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.torvavan.greenacres.R
import viewmodel.SearchLocationHelper

/**
 * Puts the advert's marker on [googleMap] and centres it there at zoom 15. Missing coordinate keys
 * read as 0.0; without arguments the map is left as it is.
 */
fun SearchLocationHelper.setUpMap(context: Context, googleMap: GoogleMap, arguments: Bundle?) {
    // getDouble gives 0.0 for a missing key, so an advert without coordinates is placed at 0,0.
    val latLng = arguments?.let { LatLng(it.getDouble("advertLatitude"), it.getDouble("advertLongitude")) } ?: return
    googleMap.addMarker(MarkerOptions().position(latLng).icon(drawableToBitmapDescriptor(context, R.drawable.ic_marker)))
    // The camera jumps to the marker without any animation.
    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f))
}
