package analytics.tracking

// Left out of the build (README): members that stood in AppHelpers but are decompiled internals
// of the maps SDK, kotlinx.coroutines and a phenotype flag, written against obfuscated classes
// that can't be reached from outside those libraries. Kept as they were.

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.RuntimeRemoteException
import android.os.RemoteException
import core.MainFiltersFragment
import core.State
import core.StateBox
import g7.u8_2
import p7.r0_2
import p7.s0_2
import p7.t0_2
import q6.n_2

object AppHelpersLibraryParts : r0_2 {
    @JvmField
    var mapFactory: f7.f_2? = null

    @JvmField
    var cameraUpdateFactory: l7.a_2? = null

    @JvmField
    val CONDITION_FALSE: Any = MainFiltersFragment("CONDITION_FALSE")

    /**
     * cameraUpdateFactory must be assigned before this is called; a null factory never reaches Y.
     */
    fun newLatLngZoom(latLng: LatLng?, zoom: Float): k7.a_2 {
        n_2.i(latLng, "latLng must not be null")
        return try {
            val factory = cameraUpdateFactory
            n_2.i(factory, "CameraUpdateFactory is not initialized")
            k7.a_2(
                factory!!.Y(
                    latLng,
                    zoom,
                ),
                0,
            )
        } catch (e: RemoteException) {
            // Wraps the checked RemoteException in an unchecked one so callers need no
            // RemoteException handling.
            throw RuntimeRemoteException(e)
        }
    }
    // A boxed value carries the actual state; anything else is the state itself
    fun unwrapValue(obj: Any?): State? {
        // A StateBox holding a null state falls through to casting the box itself, which throws
        // ClassCastException.
        return (if (obj is StateBox) obj.state as State? else null) ?: obj as State?
    }

    override fun zza(): Any? {
        val list: s0_2<Long> = t0_2.c
        return u8_2.u.zza().zzb()
    }
}
