/*
 * Callable object that finishes the given activity; used as the list's dismiss callback.
 */
package com.torvavan.messaging.prototypes

class ChatPrototypesFinishAction(private val activity: ChatPrototypesActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
