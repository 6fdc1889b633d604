/*
 * Draws chat-style text bubbles. styledText clips, fills and pads a Text, and each label places it
 * in a full-width Box at a top corner with its own corner shape and theme colors. One bubble sits
 * at the start with a square bottom-start corner and the other at the end with a square bottom-end
 * corner.
 */
package app.advert.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.TorvavanTheme.LocalTorvavanColors as LocalAppColors
import app.theme.TorvavanTheme.LocalTorvavanTypography as LocalAppTypography
import androidx.compose.material.Text

/**
 * Draws [text] clipped to [shape] on [background], padded by 8.dp and start-aligned.
 */
@Composable
fun styledText(
    text: String,
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
    style: TextStyle = LocalAppTypography.current.body,
    color: Color = Color.Unspecified,
    background: Color = Color.Unspecified
) {
    // Clip comes before background so the fill follows the shape, and padding comes last so the
    // 8.dp gap lies inside the colored area rather than around it.
    Text(
        text = text,
        modifier = modifier.clip(shape).background(background).padding(8.dp),
        color = color,
        textAlign = TextAlign.Start,
        style = style
    )
}

/** Renders [text] start-aligned in the main color on the light gray background. */
@Composable
fun primaryLabel(text: String, modifier: Modifier = Modifier) {
    // The child's align modifier takes precedence over the Box's CenterStart contentAlignment, so
    // the bubble sits at the top start.
    Box(contentAlignment = Alignment.CenterStart, modifier = modifier.fillMaxWidth()) {
        styledText(
            text = text,
            modifier = Modifier.align(Alignment.TopStart),
            shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp, bottomEnd = 12.dp, bottomStart = 0.dp),
            color = LocalAppColors.current.main,
            background = LocalAppColors.current.lightGray10
        )
    }
}

/** Renders [text] end-aligned in white on the accent background. */
@Composable
fun secondaryLabel(text: String, modifier: Modifier = Modifier) {
    // This matches primaryLabel except that TopEnd moves the bubble to the end, the square corner
    // becomes bottom-end, and the colors change to white on accent.
    Box(contentAlignment = Alignment.CenterStart, modifier = modifier.fillMaxWidth()) {
        styledText(
            text = text,
            modifier = Modifier.align(Alignment.TopEnd),
            shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp, bottomEnd = 0.dp, bottomStart = 12.dp),
            color = LocalAppColors.current.white,
            background = LocalAppColors.current.accent
        )
    }
}
