/*
 * Yields each key-value pair as a MapEntry that holds a reference to the owning map.
 */
package app.collections

internal class MapEntryIterator<K, V>(val map: ObjectMap<K, V>) : ArrayMapIterator<K, V, MapEntry<K, V>>() {

    @Suppress("UNCHECKED_CAST")
    override fun next(): MapEntry<K, V> {
        index += 2
        return MapEntry(map, table[index - 2] as K, table[index - 1] as V)
    }
}
