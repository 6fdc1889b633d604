package app.provider

import kotlin.sequences.Sequence as d_2

/**
 * Implementations must supply both a count and a typed source.
 */
interface Provider<T> {
    val count: Int
    val source: d_2<T>
}
