/*
 * Composes a preview screen: a Scaffold whose top bar is an action chip that dismisses it, above a
 * column of four hard-coded AdvertDetails cards. The samples alternate a short town name with a
 * very long one, and their prices run from four to seven digits, so the screen shows how the card
 * lays out each case.
 */
package advertpreview

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.advert.ui.AdvertDetails
import app.advert.ui.actionChip
import app.theme.TorvavanTheme
import com.torvavan.greenacres.R

/** Advert preview cards under a title bar whose back button calls [onDismiss]. */
@Composable
fun AdvertPreviewPrototypesScreen(onDismiss: () -> Unit, modifier: Modifier = Modifier) {
    Scaffold(
        modifier = modifier,
        topBar = { actionChip(label = stringResource(R.string.advert_preview_prototypes_title), onClick = onDismiss) },
        backgroundColor = TorvavanTheme.LocalTorvavanColors.current.background
    ) { innerPadding ->
        AdvertList(Modifier.padding(innerPadding))
    }
}

@Composable
fun AdvertList(modifier: Modifier = Modifier) {
    Column(modifier = modifier) {
        AdvertDetails(R.drawable.img_advert1, "Maison", "9 500 000 \u20ac", "Saint-Jean-Cap-Ferrat", "06230", 6, 4, 4300, Modifier.fillMaxWidth())
        AdvertDetails(R.drawable.img_advert2, "Maison", "950 000 \u20ac", "Any-long-name-Any-long-name-Any-long-name", "06230", 6, 4, 4300, Modifier.fillMaxWidth())
        AdvertDetails(R.drawable.img_advert3, "Appartement", "95 000 \u20ac", "Saint-Jean-Cap-Ferrat", "06230", 6, 1, 4300, Modifier.fillMaxWidth())
        AdvertDetails(R.drawable.img_advert4, "Maison", "9 500 \u20ac", "Any-long-name-Any-long-name-Any-long-name", "06230", 6, 1, 4300, Modifier.fillMaxWidth())
    }
}
