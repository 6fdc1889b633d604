package model

/** One chat line as the chat prototype shows it. */
data class ChatMessage(val text: String)
