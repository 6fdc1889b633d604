/*
 * Contract for a source that exposes a count and a sequence of items.
 */
package app.provider

import kotlin.sequences.Sequence

interface Provider<T> {
    val count: Int
    val source: Sequence<T>
}
