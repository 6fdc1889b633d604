/*
 * Helpers that add styling spans to a Spannable over a start–end range, and a getter that returns
 * the current FlagProvider value. Each helper skips its span when its input says no style applies.
 * Locale, font size, foreground and background are handled separately, so a caller applies only
 * the ones it has.
 */
package analytics.tracking

// Left out of the build (README): the library internals that stood in FeatureFlags.kt
// (obfuscated SDK classes that can't be reached from outside their libraries), kept as they were.

import android.os.Build
import android.text.style.AbsoluteSizeSpan
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.LocaleSpan
import android.text.style.RelativeSizeSpan
import app.locale.LocaleList
import app.locale.LocaleSources
import app.locale.LocaleWrapper
import config.FlagProvider
import convert.ColorConversions
import convert.LocaleConversions
import graphics.ColorValue
import markers.Marker
import spans.LocaleSpanHelper
import support.MathUtils
import support.ValueSupplier
import units.ScreenDensity
import units.TextSizeTypes
import units.TextSizes

internal abstract class FeatureFlagsLibraryParts {
    val noDecision = Marker("NO_DECISION")

    fun Spannable.setLocales(locales: LocaleList?, start: Int, end: Int) {
        if (locales != null) {
            // From API 24 the whole locale list goes into one span. On earlier versions LocaleSpan
            // takes a single locale, so the first entry is used, or the system's current first
            // locale when the list is empty.
            val span =
                if (Build.VERSION.SDK_INT >= 24) LocaleSpanHelper.instance.localeSpan(locales)
                else {
                    val platformLocale =
                        if (locales.isEmpty()) LocaleWrapper(LocaleSources.localeSource.current()[0]) else locales[0]
                    LocaleSpan(LocaleConversions.toJavaLocale(platformLocale))
                }

            setSpan(span, start, end)
        }
    }

    fun Spannable.setFontSize(sizeRaw: Long, density: ScreenDensity, start: Int, end: Int) {
        // The raw value carries both a size type and a number. A size of any type other than the
        // two below adds no span.
        val size = TextSizes.type(sizeRaw)

        // 4294967296L tags absolute sizes, 8589934592L relative ones
        when {
            TextSizeTypes.equal(size, 4294967296L) -> {
                this.setSpan(
                    AbsoluteSizeSpan(MathUtils.round(density.toPx(sizeRaw)), false),
                    start,
                    end
                )
            }
            TextSizeTypes.equal(size, 8589934592L) -> {
                this.setSpan(
                    RelativeSizeSpan(TextSizes.value(sizeRaw)),
                    start,
                    end
                )
            }
        }
    }

    fun Spannable.setColor(color: Long, start: Int, end: Int) {
        // UNSPECIFIED means no colour was set, so no span is added; the background helper below
        // follows the same rule.
        if (color != ColorValue.UNSPECIFIED) {
            this.setSpan(
                ForegroundColorSpan(
                    ColorConversions.toArgb(color)
                ),
                start,
                end
            )
        }
    }

    fun Spannable.setBackground(color: Long, start: Int, end: Int) {
        if (color != ColorValue.UNSPECIFIED) {
            this.setSpan(
                BackgroundColorSpan(
                    ColorConversions.toArgb(color)
                ),
                start,
                end
            )
        }
    }

    override fun get(): Any? =
        FlagProvider.instance.get().value()
}
