package app.locale

/** Abstraction over the platform locale representation. */
internal interface PlatformLocale {
  /**
   * Returns a BCP 47 language tag; equality of wrappers depends on it.
   */
  fun getTag(): String
}
