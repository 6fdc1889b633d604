/*
 * Moves selectedIndex to the next item and wraps, so with 3 items, 2 becomes 0; items must be
 * non-empty.
 */
package app.ui.compose

import androidx.compose.runtime.MutableState

class CycleIndexAction(
    val selectedIndex: MutableState<Int>,
    val items: Array<Any>
) : () -> Unit {
    override fun invoke() {
        this.selectedIndex.value = (this.selectedIndex.value + 1) % this.items.size
    }
}
