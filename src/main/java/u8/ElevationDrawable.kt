package u8

import android.graphics.drawable.Drawable

/** A background whose surface colour follows its elevation overlay. */
abstract class ElevationDrawable : Drawable() {
    class Overlay(val enabled: Boolean)

    /**
     * overlay may be null; both elevations start at 0.
     */
    class State(var overlay: Overlay?) {
        var elevation = 0f
        var parentElevation = 0f
    }

    abstract val state: State

    /** Recomputes the colours after an elevation change. */
    fun refresh() = invalidateSelf()
}
