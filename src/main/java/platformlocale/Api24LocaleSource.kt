package platformlocale

import app.locale.JavaLocale
import app.locale.LocaleSource
import app.locale.PlatformLocale
import java.util.Locale

/** [LocaleSource] for API 24 and later: the system's whole locale list, in order. */
internal class Api24LocaleSource : LocaleSource {
  override val locales: List<PlatformLocale>
    get() {
      // The list is read on each access, so a change of system languages shows at once.
      val localeList = android.os.LocaleList.getDefault()
      return (0 until localeList.size()).map { JavaLocale(localeList[it]) }
    }

  /**
   * An ill-formed tag or "und" gives an empty language, and so null.
   */
  override fun findLocale(tag: String): PlatformLocale? =
    Locale.forLanguageTag(tag).takeIf { it.language.isNotEmpty() }?.let { JavaLocale(it) }
}
