package app.collections

/**
 * Base of the iterators over a table that holds keys and values interleaved: a key at an even
 * index, its value right after it. A subclass's next() reads the pair just passed and moves [index]
 * on by two.
 */
internal abstract class ArrayMapIterator<K, V, T> : Iterator<T> {
    var table: Array<Any?> = emptyArray()
    var index = 0

    /**
     * An empty table gives false at once, so an iterator yields nothing until table is set.
     */
    override fun hasNext(): Boolean = index < table.size
}
