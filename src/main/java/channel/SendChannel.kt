/*
 * Declares three ways to hand over an element; only send suspends.
 */
package channel

interface SendChannel {
    
    fun enqueue(element: Any?)

    fun offer(element: Any?): Boolean

    suspend fun send(element: Any?)

}
