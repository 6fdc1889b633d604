package app.collections

import java.util.AbstractMap.SimpleEntry

// Keys and values are stored interleaved in the table: a key at an even index, its value right after it.

internal class EntryIterator<K, V> : ArrayMapIterator<K, V, Map.Entry<K, V>>() {

    @Suppress("UNCHECKED_CAST")
    override fun next(): Map.Entry<K, V> {
        // Advancing first by two leaves index-2 on the key and index-1 on its value, so each call
        // consumes one pair.
        index += 2
        return SimpleEntry(table[index - 2] as K, table[index - 1] as V)
    }
}
