/*
 * Descending order by swapping the compareTo arguments; reversed() returns the
 * NaturalOrderComparator singleton.
 */
package naturalorder

object ReverseOrderComparator: Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>) = b.compareTo(a)
    override fun reversed(): Comparator<Comparable<Any>> = NaturalOrderComparator
}
