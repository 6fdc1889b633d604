/*
 * Composable lambda object that, unless the top check returns early, passes title, subtitle and
 * the spread options array to h_2.k.
 */
package app.ui.compose

import d.h_2
import d0.g_2

class CopiedOptionsContent(val title: String, val subtitle: String, val options: Array<Any>) : (g_2, Int) -> Unit {
    override fun invoke(composer: g_2, changed: Int) {
        if ((changed and 0xb) xor 2 == 0 && composer.A()) {
            composer.e()
        } else {
            h_2.k(this.title, this.subtitle, composer, *this.options)
        }
    }
}
