package func.property

/**
 * Adds no members to ReadAccessor<V>.
 */
interface ValueProperty<V> : ReadAccessor<V> {
}
