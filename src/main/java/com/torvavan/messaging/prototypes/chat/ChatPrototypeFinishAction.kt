/*
 * Callable object that finishes the given activity when the chat screen's back callback runs.
 */
package com.torvavan.messaging.prototypes.chat

class ChatPrototypeFinishAction(private val activity: ChatPrototypeActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
