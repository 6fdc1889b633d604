/*
 * Renders MessageScreen at full size with the fixed sampleMessages list. Its back action finishes
 * the hosting activity.
 */
package com.torvavan.messaging.prototypes.messages

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import message.MessageScreen
import message.sampleMessages
import androidx.compose.foundation.layout.fillMaxSize

@Composable
fun MessagePrototypesContent(
    activity: MessagePrototypesActivity
) {
    MessageScreen(
        messages = sampleMessages,
        onBack = { activity.finish() },
        modifier = Modifier.fillMaxSize()
    )
}
