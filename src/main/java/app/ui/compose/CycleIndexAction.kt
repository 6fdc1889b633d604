package app.ui.compose

import d0.q0_2

class CycleIndexAction(
    val selectedIndex: q0_2<Int>,
    val items: Array<Any>
) : () -> Unit {
    override fun invoke() {
        // Wraps back to 0 after the last item; an empty array throws on the modulo by zero.
        this.selectedIndex.value = (this.selectedIndex.value + 1) % this.items.size
    }
}
