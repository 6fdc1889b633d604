package app.locale

/** Source for locales */
internal interface LocaleSource {
  /**
   * Locales available from this source.
   */
  val locales: List<PlatformLocale>

  /**
   * Returns null when no locale matches the tag.
   */
  fun findLocale(tag: String): PlatformLocale?
}
