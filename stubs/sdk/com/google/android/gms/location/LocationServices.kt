// Stand-in for Google Play services' fused location provider, for local runs and tests: answers
// lastLocation from the platform LocationManager's last known fixes (null when there is none).
package com.google.android.gms.location

import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.google.android.gms.tasks.Task

object LocationServices {
    @JvmStatic
    fun getFusedLocationProviderClient(context: Context) = FusedLocationProviderClient(context)
}

class FusedLocationProviderClient internal constructor(private val context: Context) {

    val lastLocation: Task<Location>
        get() = Task<Location>().apply {
            try {
                val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                // The newest fix any provider holds, as the fused provider would give.
                setResult(manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time })
            } catch (e: SecurityException) {
                setException(e)
            }
        }
}
