/*
 * Builds the chat screen from the activity's observable chat state and hooks its back and send
 * callbacks to this activity.
 */
package com.torvavan.messaging.prototypes.chat

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import chatui.ChatScreen

@Composable
fun ChatPrototypeContent(activity: ChatPrototypeActivity) {
    // The MutableState itself is passed on, not its current value, so the screen reads the value
    // and follows later updates.
    val chatState = activity.chatState

    ChatScreen(
        chatState = chatState,
        onBack = remember(activity) { ChatPrototypeFinishAction(activity) },
        onSend = remember(activity) { ChatPrototypeMessageSender(activity) },
        modifier = Modifier.fillMaxSize(),
    )
}
