/*
 * Lays out the prototype list inside the given inner padding, which u0_2.E applies to the base
 * modifier, and passes fixed flags 8 and 0. The list is skipped only when the dirty bits masked by
 * 0x5b equal 0x12 and composer.A() returns true.
 */
package chat

import b9.u0_2
import ui.PrototypeList
import w.j0_2

class ScreenContent(@JvmField val prototypes: List<Prototype>) : (j0_2, d0.g_2, Int) -> Unit {

    override fun invoke(innerPadding: j0_2, composer: d0.g_2, changed: Int) {
        val dirty = if ((changed and 0xe) == 0) changed or (if (composer.K(innerPadding)) 4 else 2) else changed
        if (((dirty and 0x5b) xor 0x12) == 0 && composer.A()) {
            composer.e()
        } else {
            val prototypes = this.prototypes
            o0.g_2.p
            PrototypeList(
                prototypes,
                u0_2.E(o0.g_2.a_2.t, innerPadding),
                composer,
                8,
                0
            )
        }
    }
}
