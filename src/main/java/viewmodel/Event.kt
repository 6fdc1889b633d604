/*
 * Wraps a value so that it is handed out only once, for one-shot LiveData signals.
 */
package viewmodel

open class Event<out T>(private val content: T) {
    var hasBeenHandled = false

    fun getContentIfNotHandled(): T? = if (hasBeenHandled) {
        null
    } else {
        hasBeenHandled = true
        content
    }
}
