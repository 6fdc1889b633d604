package drawzone

import com.google.android.gms.maps.GoogleMap

/**
 * When the camera starts moving while auto-centering is on (not a move the fragment animates
 * itself), the zone follows the camera's target.
 */
class MapCallback(
    private val fragment: DrawZoneMapFragment,
    private val map: GoogleMap,
) : GoogleMap.OnCameraMoveStartedListener {
    /**
     * The target is read when the move starts, so the zone gets the camera position from before
     * the move.
     */
    override fun onCameraMoveStarted(reason: Int) {
        if (fragment.autoCenter) {
            // A null target leaves the zone unchanged.
            map.cameraPosition?.target?.let {
                fragment.selectedLatLng = it
                fragment.updateZone(it)
            }
        }
    }
}
