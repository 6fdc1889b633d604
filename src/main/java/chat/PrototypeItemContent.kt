/*
 * Draws the item at a given index by looking it up in prototypes and passing it to
 * PrototypeSection. The flag bits for scope and index build dirty. The outer test can skip the
 * item, and a second test on the prototype's own bit can skip it too.
 */
package chat

import ui.PrototypeSection

class PrototypeItemContent(@JvmField val prototypes: List<Prototype>) : (x.i_2, Int, d0.g_2, Int) -> Unit {

    override fun invoke(scope: x.i_2, index: Int, composer: d0.g_2, changed: Int) {
        var dirty: Int
        if ((changed and 0xe) == 0) {
            dirty = (if (composer.K(scope)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        val changedBit = 32
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composer.l(index)) 32 else 16)
        }
        if (((dirty and 0x2db) xor 0x92) == 0 && composer.A()) {
            composer.e()
        } else {
            // An index outside 0 until prototypes.size throws IndexOutOfBoundsException.
            val prototype = prototypes[index]
            var sectionChanged = dirty and 0xe
            if ((sectionChanged and 0x70) == 0) {
                sectionChanged = sectionChanged or (if (!composer.K(prototype)) 16 else changedBit)
            }
            if (((sectionChanged and 0x2d1) xor 0x90) == 0 && composer.A()) {
                composer.e()
            } else {
                // K true sets 32, and 32 shifted right by 3 is 4; false sets 16, which becomes 2.
                // The dirty bits 0xe shift out to 0.
                PrototypeSection(prototype, null, composer, (sectionChanged shr 3) and 0xe, 2)
            }
        }
    }
}
