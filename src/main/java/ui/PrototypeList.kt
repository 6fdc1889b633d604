/*
 * Draws the messaging prototype list in Compose. Screen wraps a Scaffold with a title chip,
 * PrototypeList lays the entries out lazily in a column, and PrototypeSection renders each entry
 * as a full-width text button. The Scaffold's inner padding is passed down as a modifier, so the
 * list starts below the title bar instead of under it.
 */
package ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import app.advert.ui.actionChip
import app.theme.TorvavanTheme
import chat.Prototype
import chat.PrototypeClickAction
import com.torvavan.greenacres.R

/** The prototype list under a title bar whose back button calls [onClick]. */
@Composable
fun Screen(prototypes: List<Prototype>, onClick: () -> Unit, modifier: Modifier = Modifier) {
    Scaffold(
        modifier = modifier,
        topBar = { actionChip(label = stringResource(R.string.messaging_title), onClick = onClick) }
    ) { innerPadding ->
        PrototypeList(prototypes, Modifier.padding(innerPadding))
    }
}

@Composable
fun PrototypeList(prototypes: List<Prototype>, modifier: Modifier = Modifier) {
    LazyColumn(modifier = modifier) {
        // Items are addressed by index with no keys, so rows are matched to prototypes by position
        // when the list changes.
        items(prototypes.size) { index -> PrototypeSection(prototypes[index]) }
    }
}

/** One row: the prototype's title and a "next" icon; a tap runs the prototype's onClick. */
@Composable
fun PrototypeSection(prototype: Prototype, modifier: Modifier = Modifier) {
    // The click action is remembered per prototype, so a recomposition with the same prototype
    // reuses the same handler instead of creating a new one.
    TextButton(
        onClick = remember(prototype) { PrototypeClickAction(prototype) },
        modifier = modifier.fillMaxWidth()
    ) {
        // Weight 1 lets the title take the space the icon leaves free. A long title is cut to one
        // line with an ellipsis, which keeps the icon at the end of the row.
        Text(
            text = stringResource(prototype.title),
            modifier = Modifier.weight(1f),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TorvavanTheme.LocalTorvavanTypography.current.navSelectHover
        )
        Icon(
            painter = painterResource(R.drawable.ic_next),
            contentDescription = stringResource(R.string.next),
            tint = TorvavanTheme.LocalTorvavanColors.current.darkGray
        )
    }
}
