package func.property

/**
 * A [ValueProperty] whose value is read from a receiver of type [T] through [get].
 */
interface Property<T, V> : ValueProperty<V>, (T) -> V {
  /**
   * Returns the [Getter] of this property.
   */
  fun getter(): Getter<T, V>

  /**
   * Reads the value from the receiver. Because Property also extends (T) -> V, it can be called as
   * a function too.
   */
  fun get(receiver: T): V

  /**
   * A [ReadableSource] that is also a function from `T` to `V`.
   */
  interface Getter<T, V> : ReadableSource<V>, (T) -> V {

  }
}
