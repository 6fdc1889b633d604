package platformlocale

import app.locale.JavaLocale
import app.locale.LocaleSource
import app.locale.PlatformLocale
import java.util.Locale

/** [LocaleSource] before API 24, where the system has one default locale only. */
internal class LegacyLocaleSource : LocaleSource {
  override val locales: List<PlatformLocale>
    get() = listOf(JavaLocale(Locale.getDefault()))

  /**
   * An ill-formed tag or "und" gives an empty language, and so null.
   */
  override fun findLocale(tag: String): PlatformLocale? =
    Locale.forLanguageTag(tag).takeIf { it.language.isNotEmpty() }?.let { JavaLocale(it) }
}
