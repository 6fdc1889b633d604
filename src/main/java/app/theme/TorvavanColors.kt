/*
 * Holds the app palette as one immutable value; role getters read existing entries rather than
 * storing colors of their own.
 */
package app.theme

import androidx.compose.ui.graphics.Color

data class TorvavanColors(
    val main: Color,
    val darkGray: Color,
    val lightBackground: Color,
    val white: Color,
    val accentBlue: Color,
    val hoverOrange: Color,
    val inactiveGrey: Color,
    val inactiveNav: Color,
    val errorPink: Color,
    val inputGrey: Color,
    val lightOrange: Color,
    val orange50: Color,
    val lightBlue: Color,
    val blue20: Color,
    val blue50: Color,
    val lightGray10: Color,
    val lightGray20: Color,
    val lightGray30: Color,
    val darkGrayLighter: Color
) {
    // Role names used by the screens
    val hint get() = inactiveGrey
    /**
     * Computed on each read, so copy(accentBlue = x) also changes accent.
     */
    val accent get() = accentBlue
    val background get() = lightBackground
}
