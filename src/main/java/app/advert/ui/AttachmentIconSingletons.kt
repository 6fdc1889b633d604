/*
 * Draws the attachment drawable, tinted with the theme's inactive grey and labeled with a
 * localized description, inside a private composable lambda that AttachmentIcon simply invokes.
 */
package app.advert.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.torvavan.greenacres.R
import app.theme.TorvavanTheme.LocalTorvavanColors as LocalAppColors
import androidx.compose.material.Icon

/**
 * Attachment icon as a reusable composable lambda.
 */
private val attachmentIcon = @Composable {
    Icon(
        painter = painterResource(id = R.drawable.ic_attach),
        contentDescription = stringResource(R.string.attachment),
        tint = LocalAppColors.current.inactiveGrey
    )
}

/**
 * Callers get only this function; the lambda itself stays private.
 */
@Composable
fun AttachmentIcon() = attachmentIcon()
