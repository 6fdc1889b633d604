package app.theme

import androidx.compose.ui.text.TextStyle

/**
 * Text style set, read through ThemeHelpers.typography. Values are fixed in
 * TorvavanTheme.DefaultTorvavanTypography.
 */
data class TorvavanTypography(
    val h1: TextStyle,
    val h1Light: TextStyle,
    val h2: TextStyle,
    val navDefault: TextStyle,
    val navSelect: TextStyle,
    val navAppDefault: TextStyle,
    val navAppSelect: TextStyle,
    val navSelectHover: TextStyle,
    val bodyL: TextStyle,
    val bodyLLight: TextStyle,
    val bodyM: TextStyle,
    val bodyMLight: TextStyle,
    val bodyS: TextStyle,
    val bodySMedium: TextStyle,
    val bodySLight: TextStyle,
    val bodyXS: TextStyle
) {
    // Role names used by the screens
    val heading get() = h2
    val body get() = bodyM
    val caption get() = bodySLight
    val title get() = h1
    val hint get() = bodyS
}
