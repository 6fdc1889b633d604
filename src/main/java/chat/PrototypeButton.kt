/*
 * Draws one prototype row: first the title text, loaded from the prototype's string resource and
 * styled with the typography's navSelectHover, then an ic_next icon labelled by the next string
 * and tinted darkGray. Each theme lookup sits between a composer.f and composer.E call. The whole
 * row is skipped only when the dirty check passes and composer.A() returns true.
 */
package chat

import b0.i3_2
import b0.m1_2
import com.torvavan.greenacres.R
import theme.LocalAppColors
import theme.LocalAppTypography
import w.p0_2

class PrototypeButton(@JvmField val prototype: Prototype) : (p0_2, d0.g_2, Int) -> Unit {

    override fun invoke(rowScope: p0_2, composer: d0.g_2, changed: Int) {
        // Example: changed 0 with K true gives dirty 4, and 4 and 0x5b is 0, so the 0x12 test
        // fails and the row is drawn.
        val dirty = if ((changed and 0xe) == 0) changed or (if (composer.K(rowScope)) 4 else 2) else changed
        if (((dirty and 0x5b) xor 0x12) == 0 && composer.A()) {
            composer.e()
        } else {
            val title = h.c_2.n(prototype.title, composer)
            composer.f(1061920139)
            val typography = composer.P(LocalAppTypography)
            composer.E()
            val textStyle = typography.navSelectHover
            o0.g_2.p
            i3_2.c(
                title, p0_2.a_2.a(rowScope, o0.g_2.a_2.t, 1.0f, false, 2, null), 0L, 0L, null, null, null, 0L,
                null, null, 0L, 2, false, 1, null, textStyle, composer, 0, 3136, 22524
            )

            val painter = bb.d_2.M(R.drawable.ic_next, composer, 0)
            val description = h.c_2.n(R.string.next, composer)
            composer.f(601061870)
            val colors = composer.P(LocalAppColors)
            composer.E()
            m1_2.a(painter, description, null, colors.darkGray, composer, 8, 4)
        }
    }
}
