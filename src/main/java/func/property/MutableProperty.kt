/*
 * Joins Property and ValueProperty in one interface declaring no members.
 */
package func.property

interface MutableProperty<T, V> : Property<T, V>, ValueProperty<V> {

}
