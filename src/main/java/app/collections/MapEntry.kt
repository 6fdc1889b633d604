package app.collections

/** An entry read from the table of [map]. */
internal class MapEntry<K, V>(val map: ObjectMap<K, V>, override val key: K, override val value: V) : Map.Entry<K, V>
