/*
 * Composable lambda that, unless skipped, passes label and description to h_2.k with no extra
 * values, unlike CopiedOptionsContent.
 */
package app.ui.compose

import d.h_2
import d0.g_2

class LabeledTextContent(
    val label: String,
    val description: String
) : (g_2, Int) -> Unit {
    override fun invoke(composer: g_2, changed: Int) {
        if ((changed and 0xb) xor 2 == 0 && composer.A()) {
            composer.e()
        } else {
            h_2.k(this.label, this.description, composer)
        }
    }
}
