/*
 * Shows an action chip, labelled with the chat prototypes title, that runs content when clicked.
 */
package app.chat.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.advert.ui.actionChip
import com.torvavan.greenacres.R

@Composable
fun ChatPrototypesContent(content: () -> Unit) {
    actionChip(
        label = stringResource(R.string.chat_prototypes_title),
        onClick = content
    )
}
