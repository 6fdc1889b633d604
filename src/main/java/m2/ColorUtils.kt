/*
 * Forwards two color operations to androidx ColorUtils and holds a per-thread scratch slot.
 */
package m2

import androidx.core.graphics.ColorUtils as AndroidxColorUtils

/** androidx ColorUtils plus a per-thread XYZ scratch array. */
object ColorUtils {
    /**
     * On each thread, get() returns null until that thread sets an array.
     */
    @JvmField val tempArray = ThreadLocal<DoubleArray>()

    fun setAlphaComponent(color: Int, alpha: Int): Int = AndroidxColorUtils.setAlphaComponent(color, alpha)

    fun compositeColors(foreground: Int, background: Int): Int = AndroidxColorUtils.compositeColors(foreground, background)
}
