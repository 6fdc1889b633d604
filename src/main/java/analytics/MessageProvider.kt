/*
 * Marks an action that can supply an optional integer message id.
 */
package analytics

import org.rekotlin.Action

interface MessageProvider:Action {
    fun getMessageId(): Int?
}
