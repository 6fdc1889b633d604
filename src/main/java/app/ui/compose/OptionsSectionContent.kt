/*
 * Builds a section around one remembered selected index, created at 0 when the slot holds
 * g_2.a_2.b, and hands that same state object to two children: CycleIndexContent, whose action
 * advances it modulo the item count, and TitledOptionsContent, which reads the item at that index
 * and shows it with the title and subtitle. Sharing one object is what links the Next control to
 * the shown item; building a separate state per child would break that link.
 */
package app.ui.compose

import b0.o1_2
import d.b_2
import d0.g_2
import d0.q0_2
import d0.w1_2
import w.j0_2

class OptionsSectionContent(
    val items: Array<Any>,
    val title: String,
    val subtitle: String
) : (g_2, Int) -> Unit {
    override fun invoke(composer: g_2, changed: Int) {
        if ((changed and 0xb) xor 2 == 0 && composer.A()) {
            composer.e()
        } else {
            // Remembered selected index, created once with 0
            composer.f(-3687241)
            var remembered: Any? = composer.i()
            if (remembered === g_2.a_2.b) {
                remembered = w1_2.b(0, null, 2)
                composer.y(remembered)
            }
            composer.E()
            val rememberedIndex = remembered as q0_2<Int>
            o1_2.a(
                null, null, null, null, null,
                b_2.k(composer, -819891175, true, CycleIndexContent(rememberedIndex, this.items)) as (g_2, Int) -> Unit,
                0, false, null, false, null, 0.0f, 0L, 0L, 0L, 0L, 0L,
                b_2.k(
                    composer, -819890235, true,
                    TitledOptionsContent(this.title, this.subtitle, this.items, rememberedIndex)
                ) as (j0_2, g_2, Int) -> Unit,
                composer, 2293760, 12582912, 131039
            )
        }
    }
}
