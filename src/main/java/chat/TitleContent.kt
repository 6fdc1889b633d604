/*
 * Shows an action chip titled with messaging_title that calls onClick. It is skipped when changed
 * masked by 0xb equals 2 and composer.A() returns true. Bits 0x70 of changedFlags move up to
 * 0xe000, so 0x30 becomes 0x6000.
 */
package chat

import com.torvavan.greenacres.R
import components.actionChip

class TitleContent(@JvmField val onClick: () -> Unit, @JvmField val changedFlags: Int) : (d0.g_2, Int) -> Unit {

    override fun invoke(composer: d0.g_2, changed: Int) {
        if (((changed and 0xb) xor 2) == 0 && composer.A()) {
            composer.e()
        } else {
            actionChip(
                null,
                h.c_2.n(R.string.messaging_title, composer),
                0,
                null,
                onClick,
                composer,
                (changedFlags shl 9) and 0xe000,
                13
            )
        }
    }
}
