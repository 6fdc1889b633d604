package func.property

import kotlin.reflect.KCallable

/**
 * Adds no members to KCallable<V>.
 */
interface ValueProperty<V> : KCallable<V> {
}
