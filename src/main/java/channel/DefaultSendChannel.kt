package channel

/** The [SendChannel] an [OnCloseHandler] hands an element back to. */
abstract class DefaultSendChannel : SendChannel
