package app.collections

/** The map whose entries a [MapEntryIterator] hands out. */
internal typealias ObjectMap<K, V> = MutableMap<K, V>
