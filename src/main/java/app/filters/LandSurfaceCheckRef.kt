/*
 * Binds SurfaceRoomsFilterFragment.applyLandSurfaceFilters to one fragment as a zero-argument
 * function.
 */
package app.filters

import kotlin.jvm.internal.FunctionReference

class LandSurfaceCheckRef(fragment: Any?) : FunctionReference(
    0,
    fragment,
    SurfaceRoomsFilterFragment::class.java,
    "applyLandSurfaceFilters",
    "applyLandSurfaceFilters()V",
    0
),
    Function0<Any?> {

    override fun invoke(): Any? {
        // The receiver is the constructor argument. A non-fragment throws here, on invoke.
        val fragment = receiver as SurfaceRoomsFilterFragment
        return fragment.applyLandSurfaceFilters()
    }
}
