package com.torvavan.messaging.prototypes.messages

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import message.MessageScreen
import message.sampleMessages
import w.u0_2

@Composable
fun MessagePrototypesContent(
    activity: MessagePrototypesActivity
) {
    MessageScreen(
        messages = sampleMessages,
        onBack = { activity.finish() },
        modifier = u0_2.f(Modifier, 0.0f, 1)
    )
}
