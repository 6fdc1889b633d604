/*
 * Renders a flat top app bar with a themed title and one navigation icon button, taking colors and
 * type styles from the app theme's composition locals. The click lambda is wrapped in a
 * DismissHandler that remember keeps across recompositions and rebuilds only when a different
 * onClick is passed in.
 */
package app.advert.ui

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.torvavan.greenacres.R
import app.theme.TorvavanTheme.LocalTorvavanColors as LocalAppColors
import app.theme.TorvavanTheme.LocalTorvavanTypography as LocalAppTypography
import androidx.compose.ui.res.painterResource

/**
 * Draws a flat top app bar titled [label] whose navigation icon button calls [onClick].
 */
@Composable
fun actionChip(
    modifier: Modifier = Modifier,
    label: String = "",
    iconId: Int = R.drawable.ic_back,
    contentDescription: String? = null,
    onClick: () -> Unit
) {
    // Title text and icon both use the theme's main color, and the white background with zero
    // elevation leaves the bar without a shadow.
    TopAppBar(
        title = {
            Text(
                text = label,
                color = LocalAppColors.current.main,
                style = LocalAppTypography.current.title
            )
        },
        modifier = modifier,
        navigationIcon = {
            IconButton(
                onClick = remember(onClick) { DismissHandler(onClick) }
            ) {
                // With contentDescription left at its null default, the icon has no accessibility
                // label.
                Icon(
                    painter = painterResource(id = iconId),
                    contentDescription = contentDescription,
                    tint = LocalAppColors.current.main
                )
            }
        },
        backgroundColor = LocalAppColors.current.white,
        elevation = 0.dp
    )
}
