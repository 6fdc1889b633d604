/*
 * An input filter that keeps an edit only when the whole resulting field text parses as an Int in
 * the allowed range, after whitespace is dropped from the typed text.
 */
package app.util

import android.text.InputFilter
import android.text.Spanned
import timber.log.Timber
import java.util.regex.Pattern

class InputFilterMinMax(private val min: Int, private val max: Int) : InputFilter {
    override fun filter(source: CharSequence,
                        start: Int,
                        end: Int,
                        dest: Spanned,
                        dstart: Int,
                        dend: Int): CharSequence? {
        try {
            val p = Pattern.compile("\\s")
            val m = p.matcher(source)
            val replace = m.replaceAll("")

            // Places the typed text into the existing text between dstart and dend, so the check
            // sees the resulting text.
            val input = dest.replaceRange(dstart, dend, replace).toString().toInt()
            // The range is 0..max when max is positive and max..0 otherwise; with max 100, typing
            // "5" after "9" gives 95, which is kept.
            if (if (max > 0) input in 0..max else input in max..0)   {
                return null
            }
        } catch (e: NumberFormatException) {
            Timber.e(e, "InputFilterMinMax() -> min: $min, max: $max - NumberFormatException")
        }

        // Returning "" discards the typed text, which also happens when parsing fails.
        return ""
    }
}
