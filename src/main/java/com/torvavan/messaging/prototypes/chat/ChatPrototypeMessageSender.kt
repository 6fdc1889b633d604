/*
 * Turns each text from the chat screen's send callback into a ChatMessage and dispatches it to the
 * shared store as SendMessageAction.
 */
package com.torvavan.messaging.prototypes.chat

import model.ChatMessage
import state.SendMessageAction
import state.appStore

class ChatPrototypeMessageSender(private val activity: ChatPrototypeActivity) : (String) -> Unit {
    override fun invoke(text: String) {
        appStore.dispatchFunction.invoke(
            SendMessageAction(
                ChatMessage(text)
            )
        )
    }
}
