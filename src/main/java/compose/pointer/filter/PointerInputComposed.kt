/*
 * Builds a pointer-input modifier: a SuspendingPointerInputFilter is kept across recompositions,
 * and a launched effect runs the content block against it through PointerInputBlockSecond.
 */
package compose.pointer.filter

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.SuspendingPointerInputFilter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalViewConfiguration

fun Modifier.PointerInputComposed(
    key1: Any?,
    key2: Any?,
    content: suspend PointerInputScope.() -> Unit
): Modifier = composed {
    val density = LocalDensity.current
    val viewConfiguration = LocalViewConfiguration.current

    // Recreated only when density changes; a new filter also restarts the effect below, since the
    // filter is one of its keys.
    val pointerInputFilter = remember(density) {
        SuspendingPointerInputFilter(viewConfiguration, density)
    }

    // Changing key1 or key2 cancels the running content and launches it again on the same filter.
    LaunchedEffect(pointerInputFilter, key1, key2) {
        PointerInputBlockSecond(content, pointerInputFilter).invoke()
    }

    // The filter, which is itself a modifier, is what composed returns.
    pointerInputFilter
}
