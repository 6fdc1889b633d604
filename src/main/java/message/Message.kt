/*
 * A chat message's text, and whether it was sent or received.
 */
package message

data class Message(
    val text: String,
    val status: MessageStatus
)

enum class MessageStatus {
    SENT,
    RECEIVED
}
