package app.locale

/**
 * Wrapper around platform locale.
 *
 * @property platformLocale platform based locale instance
 */
class LocaleWrapper internal constructor(private val platformLocale: PlatformLocale) {
  /** Locale language tag in the form "en-US" */
  fun getTag(): String = platformLocale.getTag()

  override fun equals(other: Any?): Boolean {
    if (other == null) return false
    if (other !is LocaleWrapper) return false
    if (this === other) {
      return true
    }
    // Equality is by language tag only, so two distinct platform locales with one tag compare
    // equal.
    return getTag() == other.getTag()
  }

  /**
   * Hash matches equals by hashing the same tag string.
   */
  override fun hashCode(): Int = getTag().hashCode()

  override fun toString(): String = getTag()
}
