/*
 * Builds a one-row chat composer inside a full-width white surface, with an attachment button, a
 * growing text field and a send button. The caller owns the message text: each edit goes out
 * through onMessageChange and only shows once the caller passes it back as message. Button clicks
 * are passed straight to the caller's lambdas, and the send button is enabled only while the
 * trimmed message has content.
 */
package app.advert.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.torvavan.greenacres.R
import app.theme.TorvavanTheme

@Composable
fun ChatInput(
    message: String,
    placeholder: String,
    onMessageChange: (String) -> Unit,
    onAttachmentButtonClick: () -> Unit,
    onSendButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = TorvavanTheme.LocalTorvavanColors.current
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RectangleShape,
        color = colors.white
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 18.dp, top = 18.dp, end = 12.dp, bottom = 18.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            AttachmentButton(onAttachmentButtonClick)

            Spacer(Modifier.width(8.dp))

            MessageTextField(
                message = message,
                placeholder = placeholder,
                onValueChange = onMessageChange,
                modifier = Modifier.weight(1f),
            )

            Spacer(Modifier.width(16.dp))

            // Because of the trim, a message made only of spaces or newlines, such as "  \n",
            // keeps send disabled even though the field is not empty.
            SendButton(onSendButtonClick, message.trim().isNotEmpty())
        }
    }
}

@Composable
private fun AttachmentButton(onClick: () -> Unit) {
    // The 40dp size matches the send button and the field's minimum height, so the row stays
    // level.
    IconButton(
        onClick = onClick,
        modifier = Modifier.size(40.dp)
    ) {
        AttachmentIcon()
    }
}

@Composable
private fun MessageTextField(
    message: String,
    placeholder: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = TorvavanTheme.LocalTorvavanColors.current
    val typography = TorvavanTheme.LocalTorvavanTypography.current
    // The field starts at 40dp high and grows up to five lines. The border comes before the
    // padding in the chain, so the 24dp and 12dp inset falls inside the rounded outline.
    BasicTextField(
        value = message,
        onValueChange = onValueChange,
        modifier = modifier
            .defaultMinSize(minHeight = 40.dp)
            .border(
                width = 0.8.dp,
                color = colors.inputGrey,
                shape = RoundedCornerShape(8.dp)
            )
            .padding(horizontal = 24.dp, vertical = 12.dp),
        textStyle = typography.bodyS.copy(color = colors.darkGray),
        maxLines = 5,
        cursorBrush = SolidColor(colors.main),
        decorationBox = { innerTextField ->
            if (message.isEmpty()) {
                // The placeholder shows only while message is empty, so whitespace hides it even
                // though send stays disabled. It is drawn before innerTextField, so the cursor is
                // painted on top of it.
                Text(
                    text = placeholder,
                    style = typography.bodyS,
                    color = colors.main
                )
            }
            innerTextField()
        }
    )
}

@Composable
private fun SendButton(onClick: () -> Unit, enabled: Boolean) {
    val colors = TorvavanTheme.LocalTorvavanColors.current
    IconButton(
        onClick = onClick,
        modifier = Modifier.size(40.dp),
        enabled = enabled
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_send),
            contentDescription = stringResource(R.string.send),
            tint = if (enabled) colors.darkGray else colors.inactiveGrey
        )
    }
}
