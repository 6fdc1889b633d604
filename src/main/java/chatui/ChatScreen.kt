/*
 * Draws the chat in a Scaffold: a back chip on top, an input bar at the bottom and the message
 * texts in a lazy list between them. The list shows only what chatState holds, so it changes when
 * the caller updates that state.
 */
package chatui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.advert.ui.ChatInput
import app.advert.ui.TrimmedCallback
import app.advert.ui.actionChip
import app.advert.ui.primaryLabel
import app.theme.TorvavanTheme
import com.torvavan.greenacres.R
import state.ChatState

/** The chat: the lines of [chatState] and an input bar whose send button hands the text to [onSend]. */
@Composable
fun ChatScreen(
    chatState: MutableState<ChatState>,
    onBack: () -> Unit,
    onSend: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // The draft is held across recompositions only and is lost when the composable leaves the
    // composition.
    var text by remember { mutableStateOf("") }
    // Keyed on onSend, so a new callback from the caller gets a fresh wrapper instead of the stale
    // one.
    val send = remember(onSend) { TrimmedCallback(onSend) }
    // The send button hands the current text to the wrapper before clearing the field; the
    // attachment button does nothing.
    Scaffold(
        modifier = modifier,
        topBar = { actionChip(label = stringResource(R.string.chat_prototypes_title), onClick = onBack) },
        bottomBar = {
            ChatInput(
                message = text,
                placeholder = stringResource(R.string.chat_input_placeholder),
                onMessageChange = { text = it },
                onAttachmentButtonClick = {},
                onSendButtonClick = { send(text); text = "" }
            )
        },
        backgroundColor = TorvavanTheme.LocalTorvavanColors.current.background
    ) { innerPadding ->
        val messages = chatState.value.messages
        // chatState.value is read inside the Scaffold content, so this content recomposes when the
        // caller replaces the state.
        LazyColumn(modifier = Modifier.padding(innerPadding).fillMaxWidth()) {
            items(messages.size) { index ->
                primaryLabel(messages[index].text, Modifier.padding(horizontal = 16.dp, vertical = 12.dp))
            }
        }
    }
}
