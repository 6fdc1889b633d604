package app.chat.compose

/**
 * A stateless listener object whose invocation has no effect at all.
 */
object NoOpListener : () -> Unit { override fun invoke() {} }
