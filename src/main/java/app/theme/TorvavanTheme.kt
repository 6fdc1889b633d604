/*
 * Defines the single app theme: fixed text styles and colors, the composition locals that carry
 * them, and a provider composable. Screens read the locals and fall back to the same default
 * objects when no provider is above them, so wrapping content in ProvideTorvavanTheme installs
 * values identical to the fallback. Object members initialize top to bottom on first access, so
 * the font family must stay above the typography that uses it.
 */
package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.torvavan.greenacres.R

object TorvavanTheme {

    /**
     * Static locals do not track individual readers, so providing a different value recomposes the
     * whole subtree under the provider. The default lambda runs only on a read with no provider,
     * after this object has finished initializing, so referencing the defaults declared further
     * down is fine.
     */
    val LocalTorvavanTypography = staticCompositionLocalOf { DefaultTorvavanTypography }
    val LocalTorvavanColors = staticCompositionLocalOf { DefaultTorvavanColors }

    /**
     * Each weight used by the styles below (SemiBold, Medium, Normal, Light) has its own font file
     * here, so every style maps to an exact file rather than a nearest weight.
     */
    private val montserrat = FontFamily(
        Font(R.font.montserrat_semibold, FontWeight.SemiBold),
        Font(R.font.montserrat_medium, FontWeight.Medium),
        Font(R.font.montserrat_regular, FontWeight.Normal),
        Font(R.font.montserrat_light, FontWeight.Light)
    )

    /**
     * Every style uses montserrat with normal style, so entries differ only in size and weight;
     * for example, navAppDefault and navAppSelect are both 10.sp and differ only by Normal versus
     * Medium weight.
     */
    val DefaultTorvavanTypography = TorvavanTypography(
        h1 = TextStyle(
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold,
            fontStyle = FontStyle.Normal,
            fontFamily = montserrat
        ),
        h1Light = TextStyle(
            fontSize = 18.sp,
            fontWeight = FontWeight.Normal,
            fontStyle = FontStyle.Normal,
            fontFamily = montserrat
        ),
        h2 = TextStyle(
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            fontStyle = FontStyle.Normal,
            fontFamily = montserrat
        ),
        navDefault = TextStyle(
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontStyle = FontStyle.Normal,
            fontFamily = montserrat
        ),
        navSelect = TextStyle(
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            fontStyle = FontStyle.Normal,
            fontFamily = montserrat
        ),
        navAppDefault = TextStyle(
            fontSize = 10.sp,
            fontWeight = FontWeight.Normal,
            fontStyle = FontStyle.Normal,
            fontFamily = montserrat
        ),
        navAppSelect = TextStyle(
            fontSize = 10.sp,
            fontWeight = FontWeight.Medium,
            fontStyle = FontStyle.Normal,
            fontFamily = montserrat
        ),
        navSelectHover = TextStyle(
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            fontStyle = FontStyle.Normal,
            fontFamily = montserrat
        ),
        bodyL = TextStyle(
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            fontStyle = FontStyle.Normal,
            fontFamily = montserrat
        ),
        bodyLLight = TextStyle(
            fontSize = 16.sp,
            fontWeight = FontWeight.Light,
            fontStyle = FontStyle.Normal,
            fontFamily = montserrat
        ),
        bodyM = TextStyle(
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontStyle = FontStyle.Normal,
            fontFamily = montserrat
        ),
        bodyMLight = TextStyle(
            fontSize = 14.sp,
            fontWeight = FontWeight.Light,
            fontStyle = FontStyle.Normal,
            fontFamily = montserrat
        ),
        bodyS = TextStyle(
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            fontStyle = FontStyle.Normal,
            fontFamily = montserrat
        ),
        bodySMedium = TextStyle(
            fontSize = 14.sp,
            fontWeight = FontWeight.Light,
            fontStyle = FontStyle.Normal,
            fontFamily = montserrat
        ),
        bodySLight = TextStyle(
            fontSize = 12.sp,
            fontWeight = FontWeight.Light,
            fontStyle = FontStyle.Normal,
            fontFamily = montserrat
        ),
        bodyXS = TextStyle(
            fontSize = 10.sp,
            fontWeight = FontWeight.Light,
            fontStyle = FontStyle.Normal,
            fontFamily = montserrat
        )
    )

    /**
     * Values are packed ARGB with alpha in the top byte, so entries not starting with 0xFF, such
     * as inactiveNav, blue50 and lightGray20/30, draw translucent over whatever lies beneath them.
     */
    val DefaultTorvavanColors = TorvavanColors(
        main = Color(0xFFEE5B1C),
        darkGray = Color(0xFF233034),
        lightBackground = Color(0xFFEAEFF4),
        white = Color(0xFFFFFFFF),
        accentBlue = Color(0xFF3A6AE4),
        hoverOrange = Color(0xFFCC5200),
        inactiveGrey = Color(0xFFB1B4B5),
        inactiveNav = Color(0x993E4B50),
        errorPink = Color(0xFFF45D5D),
        inputGrey = Color(0xFFE9EAEB),
        lightOrange = Color(0xFFFFDFCA),
        orange50 = Color(0xFFE99F80),
        lightBlue = Color(0xFFE7EDFF),
        blue20 = Color(0xFFD8E1FA),
        blue50 = Color(0x803A6AE4),
        lightGray10 = Color(0xFFE9EAEB),
        lightGray20 = Color(0x33233034),
        lightGray30 = Color(0x4D233034),
        darkGrayLighter = Color(0xFF3E4B50)
    )

    /**
     * Wrap a screen's root content in this. It supplies the same objects the locals would fall
     * back to, so ThemeHelpers.colors and ThemeHelpers.typography read identical values with or
     * without it.
     */
    @Composable
    fun ProvideTorvavanTheme(content: @Composable () -> Unit) {
        CompositionLocalProvider(
            LocalTorvavanTypography provides DefaultTorvavanTypography,
            LocalTorvavanColors provides DefaultTorvavanColors,
            content = content
        )
    }
}
