/*
 * Runs the chat prototype by keeping a Compose state in step with the chat slice of the shared
 * store. The store feeds that state only between onStart and onStop, and the shared chat client is
 * connected and disconnected over the same span. Each onCreate, including one after the activity
 * is recreated, sets the content and then dispatches an open-chat action.
 */
package com.torvavan.messaging.prototypes.chat

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import chat.ChatClient
import org.rekotlin.StoreSubscriber
import selectors.chatStateSelector
import state.ChatState
import state.OpenChatAction
import state.appStore
import app.theme.TorvavanTheme.ProvideTorvavanTheme as AppTheme

class ChatPrototypeActivity : ComponentActivity(), StoreSubscriber<ChatState> {
    /**
     * Holds the latest ChatState picked out by the selector. It starts as a default ChatState
     * until the store delivers one, and the chat screen reads it.
     */
    val chatState: MutableState<ChatState> = mutableStateOf(ChatState())

    /**
     * Called by the store for each selected state; writing the value makes every composable that
     * reads it recompose.
     */
    override fun newState(state: ChatState) {
        this.chatState.value = state
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                ChatPrototypeContent(this)
            }
        }

        // Dispatched after setContent, so the screen is already composed when the open-chat action
        // reaches the store.
        appStore.dispatch(OpenChatAction())
    }

    override fun onStart() {
        super.onStart()
        // Replaces an earlier subscription of this activity; the store replays its current
        // state at once so the screen does not wait for the next change.
        appStore.subscribe(this) { it.select(chatStateSelector) }

        // onStart and onStop both use the same DEFAULT instance, so each connect here is paired
        // with the disconnect in onStop.
        val hubClient = ChatClient.DEFAULT

        hubClient.connect()
    }

    override fun onStop() {
        super.onStop()
        // Once unsubscribed, chatState keeps its last value while the activity is stopped, until
        // onStart subscribes again.
        appStore.unsubscribe(this)

        val hubClient = ChatClient.DEFAULT

        hubClient.disconnect()
    }
}
