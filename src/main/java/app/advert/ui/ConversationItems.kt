/*
 * Renders one entry of a conversation list as a clickable white row with an advert image, three
 * single-line texts and an unread marker. ConversationItem lays out the row and passes its strings
 * to ConversationTexts, which formats them into a name line, a "type - location (postalCode)" line
 * and a "date - message" line. NewMessageIcon draws the marker only for unread items. Colors and
 * text styles come from the theme's composition locals.
 */
package app.advert.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.TorvavanTheme.LocalTorvavanColors as LocalAppColors
import app.theme.TorvavanTheme.LocalTorvavanTypography as LocalAppTypography
import com.torvavan.greenacres.R

// Reusable UI components for conversation list items.

// One clickable conversation row: advert image, texts and an unread marker.
@Composable
fun ConversationItem(
    @DrawableRes imageId: Int,
    sellerName: String,
    type: String,
    location: String,
    postalCode: String,
    lastMessage: String,
    lastMessageDate: String,
    isRead: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Clickable sits on the outer surface, so taps anywhere in the row trigger onClick, padding
    // and marker included.
    Surface(
        modifier = modifier.clickable { onClick() },
        shape = RectangleShape,
        color = LocalAppColors.current.white
    ) {
        // Padding is inside the clickable surface, so it widens the tap area rather than leaving a
        // gap around it.
        Row(
            modifier = androidx.compose.ui.Modifier.padding(
                horizontal = 16.dp,
                vertical = 12.dp
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            AdvertImage(imageId)
            Spacer(androidx.compose.ui.Modifier.width(16.dp))
            // With weight(1f, fill = true), the texts take all width left after the image, spacer
            // and optional marker, which keeps the marker at the right edge. The fixed 64dp height
            // keeps every row the same height whatever the text lengths.
            ConversationTexts(
                sellerName,
                type,
                location,
                postalCode,
                lastMessage,
                lastMessageDate,
                androidx.compose.ui.Modifier.height(64.dp).weight(1f, fill = true)
            )
            // When the item is read, no marker is composed and the weighted texts grow into its
            // space.
            if (!isRead) {
                NewMessageIcon(androidx.compose.ui.Modifier.padding(start = 16.dp))
            }
        }
    }
}

@Composable
fun ConversationTexts(
    sellerName: String,
    type: String,
    location: String,
    postalCode: String,
    lastMessage: String,
    lastMessageDate: String,
    modifier: Modifier = Modifier
) {
    // The caller's modifier is applied here; from ConversationItem that is the fixed height and
    // weight.
    Column(
        modifier = modifier
    ) {
        Text(
            text = sellerName,
            color = LocalAppColors.current.darkGray,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = LocalAppTypography.current.navSelectHover
        )

        // Example: type "Rent", location "Town", postalCode "1234" gives "Rent - Town (1234)";
        // empty values still keep the dash and parentheses.
        Text(
            text = "$type - $location ($postalCode)",
            color = LocalAppColors.current.darkGray,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = LocalAppTypography.current.navDefault
        )

        // The date comes first, so it stays visible when a long message is cut off with an
        // ellipsis.
        Text(
            text = "$lastMessageDate - $lastMessage",
            color = LocalAppColors.current.darkGray,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = LocalAppTypography.current.bodySLight
        )
    }
}

@Composable
fun NewMessageIcon(
    modifier: Modifier = Modifier
) {
    // The content description lets screen readers announce the unread state, which the dot alone
    // shows only visually.
    Icon(
        painter = painterResource(R.drawable.ic_point),
        contentDescription = stringResource(R.string.new_message_mark),
        modifier = modifier,
        tint = LocalAppColors.current.accentBlue
    )
}
