/*
 * Returns each value, which sits one slot after its key.
 */
package app.collections

internal class ValueIterator<K, V> : ArrayMapIterator<K, V, V>() {

    @Suppress("UNCHECKED_CAST")
    override fun next(): V {
        index += 2
        return table[index - 1] as V
    }
}
