/*
 * Composable lambda that passes ComposeSingletons.nextButtonContent and a new CycleIndexAction
 * over the same selectedIndex and items to h1_2.a, so triggering that action advances the index
 * other readers share.
 */
package app.ui.compose

import b0.h1_2
import d0.g_2
import d0.q0_2

class CycleIndexContent(
    val selectedIndex: q0_2<Int>,
    val items: Array<Any>
) : (g_2, Int) -> Unit {
    override fun invoke(composer: g_2, changed: Int) {
        if ((changed and 0xb) xor 2 == 0 && composer.A()) {
            composer.e()
        } else {
            h1_2.a(
                ComposeSingletons.nextButtonContent,
                CycleIndexAction(this.selectedIndex, this.items),
                null, null, null, null,
                0L, 0L,
                null,
                composer, 0, 508
            )
        }
    }
}
