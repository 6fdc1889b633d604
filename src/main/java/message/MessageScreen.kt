/*
 * Renders a prototype chat screen from a list of messages. MessageScreen wraps a Scaffold whose
 * top bar is an action chip that calls onBack, and it hands the scaffold's inner padding to
 * MessageList. MessageList lays the messages out in a lazy column packed against the bottom and
 * picks a label style from each message's status. sampleMessages supplies preview content: each
 * received text has a matching sent one, in short, two-line, emoji-escaped and long
 * multi-paragraph forms, so both bubble styles can be checked at every length.
 */
package message

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.torvavan.greenacres.R
import app.theme.TorvavanTheme.LocalTorvavanColors as LocalAppColors
import app.advert.ui.actionChip
import app.advert.ui.primaryLabel
import app.advert.ui.secondaryLabel
import androidx.compose.foundation.layout.Arrangement

/**
 * Sample received and sent messages.
 */
val sampleMessages: List<Message> = listOf(
        Message(
            text = "Bonjour, Ceci est un message reçu",
            status = MessageStatus.RECEIVED
        ),
        Message(
            text = "Bonjour, Ceci est un message envoyé",
            status = MessageStatus.SENT
        ),
        Message(
            text = "Bonjour, \nCeci est un message reçu en deux lignes",
            status = MessageStatus.RECEIVED
        ),
        Message(
            text = "Bonjour, \nCeci est un message envoyé en deux lignes",
            status = MessageStatus.SENT
        ),
        Message(
            text = "Bonjour\uD83D\uDC4B, Ceci est un\uD83C\uDFD8 message reçu✅ avec des\uD83D\uDC4D emoji\uD83D\uDE42",
            status = MessageStatus.RECEIVED
        ),
        Message(
            text = "Bonjour\uD83D\uDC4B, Ceci est un\uD83C\uDFD8 message envoyé✅ avec des\uD83D\uDC4D emoji\uD83D\uDE42",
            status = MessageStatus.SENT
        ),
        Message(
            text = "Bonjour\uD83D\uDC4B,\nCeci est un long message reçuCeci est un long message reçuCeci est un long message reçuCeci est un long message reçuCeci est un long message reçu:\n - Ceci est un long message reçu;\n - Ceci est un long message reçu;\n - Ceci est un long message reçu;\nCeci est un long message reçuCeci est un long message reçuCeci est un long message reçuCeci est un long message reçuCeci est un long message reçuCeci est un long message reçuCeci est un long message reçuCeci est un long message reçu",
            status = MessageStatus.RECEIVED
        ),
        Message(
            text = "Bonjour\uD83D\uDC4B,\nCeci est un long message envoyéCeci est un long message envoyéCeci est un long message envoyéCeci est un long message envoyéCeci est un long message envoyé:\n - Ceci est un long message envoyé;\n - Ceci est un long message envoyé;\n - Ceci est un long message envoyé;\nCeci est un long message envoyéCeci est un long message envoyéCeci est un long message envoyéCeci est un long message envoyéCeci est un long message envoyéCeci est un long message envoyéCeci est un long message envoyéCeci est un long message envoyé",
            status = MessageStatus.SENT
        )
    )

/**
 * Prototypes screen for message bubble components, with a title bar and a scrollable message list.
 *
 * @param messages Messages to display
 * @param onBack Callback passed to the title bar
 * @param modifier Optional modifier for the screen
 */
@Composable
fun MessageScreen(
    messages: List<Message>,
    onBack: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The innerPadding the Scaffold gives to its content is applied to MessageList, so that the
    // top bar does not cover the first rows.
    Scaffold(
        modifier = modifier,
        topBar = {
            actionChip(
                label = stringResource(R.string.message_prototypes_title),
                onClick = onBack
            )
        },
        backgroundColor = LocalAppColors.current.lightBackground
    ) { innerPadding ->
        MessageList(
            messages = messages,
            modifier = Modifier.padding(innerPadding)
        )
    }
}

/**
 * Scrollable list of message bubbles.
 */
@Composable
fun MessageList(
    messages: List<Message>,
    modifier: Modifier = Modifier
) {
    // Arrangement.Bottom only matters when all rows fit on screen, where it pushes them down
    // against the bottom edge like a chat. Once the rows overflow, the column scrolls as usual.
    LazyColumn(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Bottom
    ) {
        // Rows are identified only by their index, with no key. If a message is inserted at the
        // front, every later row's index shifts by one, and Compose treats them all as changed.
        items(messages.size) { index ->
            val msg = messages[index]
            // Only SENT selects secondaryLabel. RECEIVED, and any other status, falls through to
            // primaryLabel. Both branches use the same 16 dp horizontal and 12 dp vertical
            // padding, so the label style is the only visual difference.
            if(msg.status == MessageStatus.SENT)
                secondaryLabel(
                text = msg.text,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp)
            )
            else
                primaryLabel(
                    text = msg.text,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp)
                )
        }
    }
}
