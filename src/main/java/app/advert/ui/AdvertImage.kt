/*
 * Draws an advert thumbnail from a drawable resource at a fixed 80×64 dp, cropped to fill that box
 * and clipped to 4 dp rounded corners. It uses one shared string resource as its accessibility
 * description.
 */
package app.advert.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.torvavan.greenacres.R

@Composable
fun AdvertImage(
    @DrawableRes imageRes: Int,
    modifier: Modifier = Modifier,
) {
    // The size is set before the clip, so the rounded shape follows the 80×64 bounds. Crop scales
    // the image to cover the box and cuts off any overflow.
    Image(
        painter = painterResource(id = imageRes),
        contentDescription = stringResource(id = R.string.advert_image),
        modifier = modifier
            .size(width = 80.dp, height = 64.dp)
            .clip(RoundedCornerShape(4.dp)),
        contentScale = ContentScale.Crop
    )
}
