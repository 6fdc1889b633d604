/*
 * Adapts a JVM Locale to PlatformLocale, reporting its BCP 47 language tag.
 */
package app.locale

import java.util.Locale

/** [PlatformLocale] implementation for JVM */
internal class JavaLocale(private val locale: Locale) : PlatformLocale {
  override fun getTag(): String = locale.toLanguageTag()
}
