package app.theme

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable

/**
 * Theme accessors and small helpers shared across the UI.
 */
object ThemeHelpers {
    val HEX_DIGITS = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

    // Numeric value of a single hexadecimal digit, upper or lower case.
    fun hexDigitValue(c: Char): Int = when (c) {
        in '0'..'9' -> c - '0'
        in 'a'..'f' -> c - 'a' + 10
        in 'A'..'F' -> c - 'A' + 10
        else -> throw IllegalArgumentException("Unexpected hex digit: $c")
    }

    /**
     * Resolves to the nearest provided value, or to DefaultTorvavanColors when there is no
     * ProvideTorvavanTheme above.
     */
    val colors: TorvavanColors
        @Composable
        get() = TorvavanTheme.LocalTorvavanColors.current

    val typography: TorvavanTypography
        @Composable
        get() = TorvavanTheme.LocalTorvavanTypography.current

    /**
     * The scroll position survives configuration change and process recreation through
     * LazyListState.Saver. index and scrollOffset only seed the first creation; restored state
     * wins over them.
     */
    @Composable
    fun rememberListState(index: Int = 0, scrollOffset: Int = 0): LazyListState =
        rememberSaveable(saver = LazyListState.Saver) {
            LazyListState(index, scrollOffset)
        }
}
