/*
 * Holds one shared composable lambda that passes the string "Next" to i3_2.c; CycleIndexContent
 * reuses it.
 */
package app.ui.compose

import b0.i3_2
import d.b_2
import d0.g_2

object ComposeSingletons {
    val nextButtonContent: (g_2, Int) -> Unit = b_2.l(-985537615, false, { composer: g_2, changed: Int ->
        // Skips when nothing relevant changed and the composer allows skipping
        if ((changed and 0xb) xor 2 == 0 && composer.A()) {
            composer.e()
        } else {
            // Reached when changed masked with 0xb is not 2, e.g. changed 3 gives 3 xor 2 = 1.
            i3_2.c(
                "Next", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null,
                composer, 6, 64, 65534
            )
        }
    }) as (g_2, Int) -> Unit
}
