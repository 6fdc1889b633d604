package selectors

import state.ChatState

/** The chat screen reads the whole chat state. */
val chatStateSelector: (ChatState) -> ChatState = { it }
