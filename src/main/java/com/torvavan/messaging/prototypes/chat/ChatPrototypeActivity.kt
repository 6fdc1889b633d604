package com.torvavan.messaging.prototypes.chat

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import hub.ChatHubClient
import lh.c_2
import lh.h_2
import lh.i_2
import lh.n_2
import selectors.chatStateSelector
import state.ChatState
import state.OpenChatAction
import state.appStore
import theme.AppTheme

/**
 * Receives selected chat state through n and mirrors it into Compose state that ChatScreen reads.
 */
class ChatPrototypeActivity : ComponentActivity(), h_2<ChatState> {
    /**
     * Starts from an empty ChatState until the store pushes the first selected state.
     */
    val chatState: MutableState<ChatState> = mutableStateOf(ChatState())

    override fun n(state: ChatState) {
        this.chatState.value = state
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                ChatPrototypeContent(this)
            }
        }

        // Dispatched on every creation, including recreation after rotation.
        appStore.a(OpenChatAction())
    }

    override fun onStart() {
        super.onStart()
        val store = appStore

        // Replace an earlier subscription of this activity with a new one
        val index = store.d.indexOfFirst { it.b == this }
        if (index != -1) {
            store.d.removeAt(index)
        }
        val originalSubscription = i_2<c_2>()
        val selectedSubscription = originalSubscription.c(chatStateSelector)
        store.d.add(n_2(originalSubscription, selectedSubscription, this))
        // Replays the store's current state at once so the screen does not wait for the next
        // change.
        val currentState = store.b
        if (currentState != null) {
            originalSubscription.a(null, currentState)
        }

        val hubClient = ChatHubClient.instance

        // Connects on start and disconnects in onStop, so the hub is only connected while visible.
        hubClient.connect()
    }

    override fun onStop() {
        super.onStop()
        // Unsubscribes so a stopped activity no longer receives state updates.
        appStore.d(this)

        val hubClient = ChatHubClient.instance

        hubClient.disconnect()
    }
}
