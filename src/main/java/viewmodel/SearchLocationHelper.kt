/*
 * Turns saved search settings into displayable Location entries and builds the map objects that
 * show them. addAlertLocations and refreshLocations both branch on the locationMode string to
 * isochroneLocation, radiusLocation or polygonalLocation. The first two of these reverse-geocode
 * the centre point to build a readable description. addAlertLocations appends its results to each
 * alert's list, while refreshLocations replaces the locations held by the SearchConfigurationModel
 * singleton. The remaining methods build marker icons, circles and a zoom level for the map and
 * share no state.
 */
package viewmodel

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Address
import android.location.Geocoder
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat.getColor
import androidx.core.content.ContextCompat.getDrawable
import androidx.lifecycle.ViewModel
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.torvavan.common.model.alert.AlertResponse
import com.torvavan.common.model.location.Location
import com.torvavan.common.model.search.IsochroneRequest
import com.torvavan.common.model.search.RadiusRequest
import com.torvavan.common.model.search.SearchConfigurationModel
import com.torvavan.common.model.search.setLocations
import com.torvavan.greenacres.R
import timber.log.Timber
import java.io.IOException
import java.util.Locale
import kotlin.math.ln

class SearchLocationHelper: ViewModel() {
    /**
     * @return drawable as a bitmapDescriptor
     */
    fun drawableToBitmapDescriptor(context: Context, @DrawableRes id: Int): BitmapDescriptor? {
        // A missing drawable yields null rather than throwing; otherwise the bounds are set to the
        // intrinsic size so drawing fills a bitmap created with that same size.
        val drawable = getDrawable(context, id) ?: return null
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)

        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth,
            drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)

        drawable.draw(Canvas(bitmap))
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    /**
     * add location ("isochrone", "radius", "polygonal") to the alert
     */
    fun addAlertLocations(context: Context, alerts: List<AlertResponse>) {
        // Each alert gets at most one new entry, and an unknown or null mode adds nothing. A
        // missing request or a failed build skips only that alert through continue. The cast
        // requires locations to be an ArrayList at runtime, and repeated calls append again
        // without removing earlier entries.
        for (alert in alerts) {
            when (alert.propertySearch.searchConfiguration?.locationMode) {
                "isochrone" -> {
                    val isochroneRequest = alert.propertySearch.searchConfiguration?.isochroneRequest
                        ?: continue
                    val isochrone = isochroneLocation(context, isochroneRequest) ?: continue
                    (alert.locations as ArrayList<Location>).add(isochrone)
                }
                "radius" -> {
                    val radiusRequest = alert.propertySearch.searchConfiguration?.radiusRequest ?: continue
                    val radius = radiusLocation(context, radiusRequest) ?: continue
                    (alert.locations as ArrayList<Location>).add(radius)
                }
                "polygonal" -> {
                    val polygonal = polygonalLocation(context)
                    (alert.locations as ArrayList<Location>).add(polygonal)
                }
            }
        }
    }

    fun reverseGeocode(context: Context, latLng: LatLng?): Address? {
        // A null point returns null without touching the geocoder.
        if (latLng == null) return null

        return try {
            // Asks for at most one match and returns it; an absent geocoder service, an empty
            // result or an IOException all yield null.
            if (Geocoder.isPresent()) {
                val geoCoder = Geocoder(context)
                val addressList = geoCoder.getFromLocation(latLng.latitude, latLng.longitude, 1)
                if (addressList.size > 0) {
                    addressList[0]
                } else null
            } else {
                Timber.i("getFromLocation(...) -> Geocoder not implemented")
                null
            }
        } catch (e: IOException) {
            null
        }
    }

    /**
     * Radius is in meters, as the Maps circle API expects; the stroke is 4 pixels wide and both
     * colors come from app resources.
     */
    fun buildCircleOptions(context: Context, position: LatLng, radius: Double): CircleOptions {
        val opts = CircleOptions()
        opts.center(position)
        opts.radius(radius)
        opts.strokeWidth(4f)
        opts.strokeColor(getColor(context, R.color.colorAccentBlue))
        opts.fillColor(getColor(context, R.color.colorCircleMapBlue))
        return opts
    }

    /**
     * Works like reverseGeocode in the other direction: it looks up free text and returns the
     * first match, or null when there is no geocoder, no match or an IOException.
     */
    fun geocodeAddress(context: Context, address: String): Address? {
        return try {
            if (Geocoder.isPresent()) {
                val geoCoder = Geocoder(context)
                val addressList = geoCoder.getFromLocationName(address, 1)
                if (addressList.size > 0) {
                    addressList[0]
                } else null
            } else {
                Timber.i("getFromLocationName(...) -> Geocoder not implemented")
                null
            }
        } catch (e: IOException) {
            null
        }
    }

    fun isochroneLocation(context: Context, isochroneRequest: IsochroneRequest): Location? {
        // Both coordinates are required; if either one is missing, the method returns null.
        val latitude = isochroneRequest.latitude ?: return null
        val longitude = isochroneRequest.longitude ?: return null
        val address = reverseGeocode(context, LatLng(latitude, longitude))
        // Integer division by 60, so 1500 gives 25 and 89 gives 1; a null travelTime gives 0.
        val time = (isochroneRequest.travelTime?.toInt() ?: 0) / 60

        // Handles the same four mode strings that transportModeValue produces; any other value
        // leaves the transport text empty.
        val transport = when (isochroneRequest.transportationMode) {
            "driving" -> context.getString(R.string.en_voiture)
            "public_transport" -> context.getString(R.string.en_transports)
            "cycling" -> context.getString(R.string.à_vélo)
            "walking" -> context.getString(R.string.à_pied)
            else -> ""
        }

        // time both picks the plural form and fills it in; the lowercased transport label and the
        // de_x text with the first address line follow.
        val description = context.resources.getQuantityString(R.plurals.pluriel_temps_trajet, time, time) + " " + transport.lowercase(
            Locale.getDefault()) + " " +String.format(context.getString(R.string.de_x), address?.getAddressLine(0))


        return Location(
            "locationIsochrone",
            null,
            description,
            "",
            latitude,
            longitude)
    }

    fun buildMarkerOptions(context: Context, position: LatLng): MarkerOptions {
        val opts = MarkerOptions()

        opts.icon(drawableToBitmapDescriptor(context, R.drawable.ic_marker))
        opts.position(position)
        return opts
    }

    /**
     * A polygonal zone carries only a fixed label, with no coordinates and no geocoding.
     */
    fun polygonalLocation(context: Context): Location {
        return Location(
            "locationPolygonal",
            null,
            context.getString(R.string.zone_personnalisée),
            "",
            null,
            null)
    }

    fun radiusLocation(context: Context, radiusRequest: RadiusRequest): Location? {
        // Both coordinates are required; the label formats the request radius with the
        // reverse-geocoded locality and postal code.
        val latitude = radiusRequest.latitude ?: return null
        val longitude = radiusRequest.longitude ?: return null
        val address = reverseGeocode(context, LatLng(latitude, longitude))

        return Location(
            "locationRadius",
            null,
            context.getString(R.string.à_x_km_de_x, radiusRequest.radius, address?.locality + " (" + address?.postalCode + ")"),
            "",
            latitude,
            longitude)
    }

    /**
     * Returns the appropriate zoom level to be used on the map.
     */
    fun zoomLevelForBounds(circle: Circle?): Float {
        // Without a circle the zoom is 10. Otherwise it is 15 minus log2(radius / 500), so each
        // doubling of the radius zooms out one level: 500 m gives 15, 1000 m gives 14 and 4000 m
        // gives 12.
        if (circle == null) return 10f
        // the circle radius relative to 500 m
        return (16 - ln(circle.radius / 500) / ln(2.0) - 1).toFloat()
    }

    /**
     * updates search configuration locations base on search configuration mode
     */
    fun refreshLocations(context: Context) {
        // Replaces the singleton's locations with zero or one entry, where a missing request or a
        // failed build gives an empty list. An unknown or null mode leaves the locations
        // unchanged.
        when (SearchConfigurationModel.instance.value?.searchConfiguration?.locationMode) {
            "isochrone" -> {
                val isochrone = SearchConfigurationModel.instance.value?.searchConfiguration?.isochroneRequest?.let { isochroneLocation(context, it) }
                SearchConfigurationModel.instance.setLocations(listOfNotNull(isochrone))
            }
            "radius" -> {
                val radius = SearchConfigurationModel.instance.value?.searchConfiguration?.radiusRequest?.let { radiusLocation(context, it) }
                SearchConfigurationModel.instance.setLocations(listOfNotNull(radius))
            }
            "polygonal" -> {
                SearchConfigurationModel.instance.setLocations(listOf(polygonalLocation(context)))
            }
        }
    }
}
