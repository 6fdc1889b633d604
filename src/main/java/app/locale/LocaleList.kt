/*
 * Presents an internally built list of LocaleWrapper values as a read-only Collection with indexed
 * access, passing every query, iteration, equality and hash straight to that list.
 */
package app.locale

/**
 * A read-only collection of [LocaleWrapper]s.
 *
 * @param locales collection of locales.
 */
class LocaleList internal constructor(private val locales: List<LocaleWrapper>) :
  Collection<LocaleWrapper> {

  override val size: Int = locales.size

  /**
   * Throws IndexOutOfBoundsException when i is outside 0 until size, as List.get does.
   */
  operator fun get(i: Int): LocaleWrapper = locales[i]

  override fun contains(element: LocaleWrapper): Boolean = locales.contains(element)

  override fun containsAll(elements: Collection<LocaleWrapper>): Boolean =
    locales.containsAll(elements)

  /**
   * Equal only to another LocaleList whose list holds equal wrappers in the same order, so [en-US,
   * fr-FR] differs from [fr-FR, en-US].
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LocaleList) return false
    if (locales != other.locales) return false
    return true
  }

  override fun hashCode(): Int {
    return locales.hashCode()
  }

  override fun isEmpty(): Boolean {
    return locales.isEmpty()
  }

  override fun iterator(): Iterator<LocaleWrapper> {
    return locales.iterator()
  }

  override fun toString(): String = "LocaleList(localeList=$locales)"
}
