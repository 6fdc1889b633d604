/*
 * Renders a property advert card: a white surface row with a thumbnail on the left and a
 * three-line text summary on the right. AdvertDetails only arranges the layout and passes its
 * parameters on, while AdvertSummary builds the text lines from them. Colours and text styles come
 * from ThemeHelpers, and labels and plurals come from Android resources. Every text line is
 * limited to one line with an ellipsis, so long values are truncated instead of wrapping.
 */
package app.advert.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.TorvavanTheme.LocalTorvavanColors as LocalAppColors
import app.theme.ThemeHelpers
import com.torvavan.greenacres.R
import java.util.Locale

/**
 * The caller's modifier is applied only to the outer Surface. Children get fresh modifiers, so
 * outside padding or sizing never reaches them.
 */
@Composable
fun AdvertDetails(
    @DrawableRes imageRes: Int,
    type: String,
    price: String,
    location: String,
    postalCode: String,
    rooms: Int,
    bedrooms: Int,
    area: Int,
    modifier: Modifier = Modifier,
) {
    // The background is read from the LocalAppColors composition local, so it follows whatever
    // palette is provided higher in the tree.
    Surface(
        modifier = modifier,
        color = LocalAppColors.current.white,
    ) {
        Row(
            modifier = Modifier.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            AdvertImage(
                imageRes = imageRes,
            )

            Spacer(modifier = Modifier.width(16.dp))

            // The summary gets a fixed height of 64.dp, the same as the thumbnail height in
            // AdvertImage, so the two blocks line up when centred vertically in the row.
            AdvertSummary(
                type = type,
                price = price,
                location = location,
                postalCode = postalCode,
                rooms = rooms,
                bedrooms = bedrooms,
                area = area,
                modifier = Modifier.height(64.dp),
            )
        }
    }
}

@Composable
fun AdvertSummary(
    type: String,
    price: String,
    location: String,
    postalCode: String,
    rooms: Int,
    bedrooms: Int,
    area: Int,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        Row {
            Text(
                text = type,
                color = ThemeHelpers.colors.darkGray,
                style = ThemeHelpers.typography.heading,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )

            Spacer(modifier = Modifier.width(8.dp))

            // The price uses the same heading style as the type but a different colour, which sets
            // the two apart on the same row.
            Text(
                text = price,
                color = ThemeHelpers.colors.main,
                style = ThemeHelpers.typography.heading,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }

        // For example, location "Lyon" with postal code "69001" becomes "Lyon (69001)".
        Text(
            text = "$location ($postalCode)",
            color = ThemeHelpers.colors.darkGray,
            style = ThemeHelpers.typography.body,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )

        // Plurals are looked up through the Context's Resources because each lookup needs a count,
        // which stringResource does not take.
        val resources = LocalContext.current.resources
        // For rooms=4, bedrooms=1 and area=1250, this gives "4 <rooms plural for 4> - 1 <bedrooms
        // plural for 1> - 1 250 <area label>". Locale.FRANCE fixes French digit grouping whatever
        // the device locale is.
        Text(
            text = "$rooms ${resources.getQuantityString(
                R.plurals.advert_info_rooms,
                rooms
            )} - $bedrooms ${resources.getQuantityString(
                R.plurals.advert_info_bedrooms,
                bedrooms
            )} - ${String.format(Locale.FRANCE, "%,d", area)} ${stringResource(R.string.advert_info_area)}",
            color = ThemeHelpers.colors.darkGray,
            style = ThemeHelpers.typography.caption,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}
