/*
 * Steps through the interleaved table two slots at a time, returning each key.
 */
package app.collections

internal class KeyIterator<K, V> : ArrayMapIterator<K, V, K>() {

    @Suppress("UNCHECKED_CAST")
    override fun next(): K {
        index += 2
        return table[index - 2] as K
    }
}
