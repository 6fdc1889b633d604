/*
 * Fills the screen with the chat prototype list and wires its dismiss callback to finishing the
 * activity.
 */
package com.torvavan.messaging.prototypes

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import prototypelist.ChatPrototypesScreen

@Composable
fun ChatPrototypesContent(activity: ChatPrototypesActivity) {
    // Keying remember on the activity gives the screen the same callback object across
    // recompositions, and a new one only if a different activity is passed.
    ChatPrototypesScreen(
        onDismiss = remember(activity) { ChatPrototypesFinishAction(activity) },
        modifier = Modifier.fillMaxSize()
    )
}
