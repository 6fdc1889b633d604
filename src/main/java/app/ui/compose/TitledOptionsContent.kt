/*
 * Composable lambda that ignores its padding argument and passes title, subtitle and the item at
 * selectedIndex to h_2.k.
 */
package app.ui.compose

import d.h_2
import d0.g_2
import d0.q0_2
import w.j0_2

class TitledOptionsContent(
    val title: String,
    val subtitle: String,
    val items: Array<Any>,
    val selectedIndex: q0_2<Int>
) : (j0_2, g_2, Int) -> Unit {
    override fun invoke(contentPadding: j0_2, composer: g_2, changed: Int) {
        if ((changed and 0x51) xor 0x10 == 0 && composer.A()) {
            composer.e()
        } else {
            // selectedIndex must lie within items; OptionsSectionContent starts it at 0 and
            // CycleIndexAction wraps it modulo items.size.
            val selectedValue = this.items[this.selectedIndex.value]
            h_2.k(this.title, this.subtitle, composer, selectedValue)
        }
    }
}
