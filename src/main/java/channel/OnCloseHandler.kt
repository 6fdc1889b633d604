package channel

// Hands [element] back to [channel] when invoked, whatever the cause
class OnCloseHandler(@JvmField val channel: DefaultSendChannel, @JvmField val element: Any?) : (Throwable?) -> Unit {
    
    /**
     * The cause is ignored, so the element is handed back on normal close and on failure alike.
     */
    override fun invoke(e: Throwable?) = channel.enqueue(element)
}
