/*
 * Same shape as PointerInputBlockSecond: invoking runs the block with the scope as receiver and
 * suspends until it returns.
 */
package compose.pointer.filter

import androidx.compose.ui.input.pointer.PointerInputScope

class PointerInputBlockThird(
    private val block: suspend PointerInputScope.() -> Unit,
    private val scope: PointerInputScope,
) {
    suspend operator fun invoke() {
        block.invoke(scope)
    }
}
