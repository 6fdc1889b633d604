/*
 * Small static helpers for filter input fields: writing a formatted number into a text field, and
 * trimming a float array.
 */
package app.filters;

import com.google.android.material.textfield.TextInputEditText;

import app.utils.AppUtils;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

public final class TextViewHelpers {
    public static void setFormattedText(int value, String format, int digits, TextInputEditText
            editText) {
        String formattedValue = AppUtils.formatNumber(Integer.valueOf(value), format);
        editText.setText(formattedValue);
    }

    public static float[] selectRange(int startIndex, int endIndex, int endInclusive,
                                      float[] values) {
        // Keeps the first min(endInclusive, startIndex + endIndex) values; for example 2, 3, 4
        // keeps 4. A negative count makes take throw, and a count above the length keeps the whole
        // array.
        return CollectionsKt.toFloatArray(ArraysKt.take(values, RangesKt.coerceAtMost(endInclusive, startIndex + endIndex)));
    }
}
