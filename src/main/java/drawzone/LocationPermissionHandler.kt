/*
 * Handles the result of the coarse-location permission request and the completion of the
 * last-known-location task for DrawZoneMapFragment. A grant that is confirmed leads to a
 * last-location lookup, and a location that arrives recentres the fragment's zone and camera and
 * replaces its selected point.
 */
package drawzone

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.ContextCompat
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.bratenex.view.onboarding.filters.PlacesActivity

class LocationPermissionHandler(
    private val fragment: DrawZoneMapFragment
) : ActivityResultCallback<Boolean>, OnCompleteListener<Location> {

    override fun onActivityResult(result: Boolean) {
        // The permission check is repeated against the activity before the location client is
        // used.
        if (result &&
            ContextCompat.checkSelfPermission(
                fragment.activity as PlacesActivity,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val client = LocationServices.getFusedLocationProviderClient(
                fragment.activity as PlacesActivity
            )
            // autoCenter stays cleared while the lookup is pending; onComplete restores it only
            // when no location comes back.
            fragment.autoCenter = false
            client.lastLocation.addOnCompleteListener(this)
        }
    }

    override fun onComplete(task: Task<Location>) {
        // A failed task is treated the same as a null last location.
        val location = if (task.isSuccessful) task.result else null
        if (location == null) {
            fragment.autoCenter = true
        }
        if (location != null) {
            val latLng = LatLng(location.latitude, location.longitude)
            // Stored so later seek bar changes and the validation use this point.
            fragment.selectedLatLng = latLng
            fragment.updateZone(latLng)
            fragment.animateCamera(latLng)
        }
    }
}
