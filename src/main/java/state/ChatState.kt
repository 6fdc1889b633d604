package state

import chat.ChatClient
import model.ChatMessage
import org.rekotlin.Action
import org.rekotlin.Middleware
import org.rekotlin.StateType
import org.rekotlin.Store

/** The chat prototype's lines, oldest first. */
data class ChatState(val messages: List<ChatMessage> = emptyList()) : StateType

sealed class ChatAction : Action {
    /** A line from the hub (or the client's status and errors) to show. */
    data class ShowMessage(val message: ChatMessage) : ChatAction()
}

/** Opening the chat starts from an empty conversation. */
class OpenChatAction : Action

/** A typed line to send to the hub; it shows once the hub relays it back. */
data class SendMessageAction(val message: ChatMessage) : Action

/**
 * A null state is read as an empty chat; actions not listed leave the state unchanged.
 */
fun chatReducer(action: Action, state: ChatState?): ChatState {
    val current = state ?: ChatState()
    return when (action) {
        is OpenChatAction -> ChatState()
        is ChatAction.ShowMessage -> current.copy(messages = current.messages + action.message)
        else -> current
    }
}

/** Hands SendMessageAction to the hub client. */
val chatHubMiddleware: Middleware<ChatState> = { _, _ ->
    { next ->
        { action ->
            if (action is SendMessageAction) ChatClient.DEFAULT.send(action.message.text)
            // Always passed on; the reducer ignores SendMessageAction, so the line appears only
            // when ShowMessage brings it back.
            next(action)
        }
    }
}

/** The one store of the chat: ChatClient writes into it and ChatPrototypeActivity reads it. */
val appStore = Store(::chatReducer, ChatState(), listOf(chatHubMiddleware))
