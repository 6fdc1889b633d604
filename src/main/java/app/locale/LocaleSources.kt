package app.locale

import android.os.Build

import platformlocale.Api24LocaleSource
import platformlocale.LegacyLocaleSource

/** Holder of the [LocaleSource] */
internal object LocaleSources {
  /** [LocaleSource] instance appropriate for the current SDK version / platform. */
  val localeSource: LocaleSource =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Api24LocaleSource() else LegacyLocaleSource()
}
