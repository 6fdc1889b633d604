/*
 * Fills an EditorInfo with the text around the selection so an input method can read it. On API 30
 * and above the platform setter does the work. Below that, the text is clipped to a window of at
 * most 2048 characters around the selection and stored with selection offsets in the extras
 * bundle. Password fields and selections that fall outside the text store null text.
 */
package inputmethod;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import java.util.Objects;

@SuppressLint("PrivateConstructorForUtilityClass")
public final class EditorInfoCompat {

    public static final String[] EMPTY = new String[0];

    /**
     * Mode 0 tests for a low surrogate, mode 1 for a high surrogate, and any other mode returns
     * false; index must lie within the sequence.
     */
    public static boolean isSurrogate(CharSequence sequence, int index, int i2) {
        switch (i2) {
            case 0:
                return Character.isLowSurrogate(sequence.charAt(index));
            case 1:
                return Character.isHighSurrogate(sequence.charAt(index));
            default:
                return false;
        }
    }

    public static void setSurroundingText(EditorInfo editorInfo, CharSequence charSequence) {
        if (Build.VERSION.SDK_INT >= 30) {
            editorInfo.setInitialSurroundingSubText(charSequence, 0);
            return;
        }
        Objects.requireNonNull(charSequence);
        if (Build.VERSION.SDK_INT >= 30) {
            editorInfo.setInitialSurroundingSubText(charSequence, 0);
            return;
        }
        int selStart = editorInfo.initialSelStart;
        int selEnd = editorInfo.initialSelEnd;
        // start and end are the selection ordered so that start <= end, whichever way round the
        // initial selection was given.
        int start = selStart > selEnd ? selEnd + 0 : selStart + 0;
        int end = selStart > selEnd ? selStart - 0 : selEnd + 0;
        int length = charSequence.length();
        if (start < 0 || end > length) {
            putSurroundingText(editorInfo, null, 0, 0);
            return;
        }
        // Masking with 4095 drops the flag bits, so the comparisons below match only the class and
        // variation of the input type.
        int variation = editorInfo.inputType & 4095;
        boolean isPasswordInput = variation == 129 || variation == 225 || variation == 18;
        if (isPasswordInput) {
            putSurroundingText(editorInfo, null, 0, 0);
        } else if (length <= 2048) {
            putSurroundingText(editorInfo, charSequence, start, end);
        } else {
            // Keep at most 2048 characters around the selection; a long selection is left out.
            int selectionLength = end - start;
            int keptSelection;
            if (selectionLength > 1024) {
                keptSelection = 0;
            } else {
                keptSelection = selectionLength;
            }
            // Example: length 5000 and selection 3000..3010 give keptSelection 10, budget 2038 and
            // afterLength min(1990, 2038-1630)=408. That leaves beforeLength min(3000, 1630)=1630
            // and begin 1370, 2048 characters in total; text before the selection gets up to 80%
            // of the budget.
            int textAfter = charSequence.length() - end;
            int budget = 2048 - keptSelection;
            int afterLength = Math.min(textAfter, budget - Math.min(start, (int) (budget * 0.8)));
            int beforeLength = Math.min(start, budget - afterLength);
            int begin = start - beforeLength;
            // A window that starts on a low surrogate or ends on a high surrogate would split a
            // pair, so one character is dropped at that edge.
            if (isSurrogate(charSequence, begin, 0)) {
                begin++;
                beforeLength--;
            }
            if (isSurrogate(charSequence, end + afterLength - 1, 1)) {
                afterLength--;
            }
            int totalLength = beforeLength + keptSelection + afterLength;
            // When the selection was dropped, the text before and after it is joined, and the head
            // and end stored below both point at the join as an empty selection.
            CharSequence surroundingText = keptSelection != selectionLength
                    ? TextUtils.concat(charSequence.subSequence(begin, begin + beforeLength),
                    charSequence.subSequence(end, afterLength + end))
                    : charSequence.subSequence(begin, totalLength + begin);
            int head = beforeLength + 0;
            putSurroundingText(editorInfo, surroundingText, head, keptSelection + head);
        }
    }

    /**
     * Stores a SpannableStringBuilder copy of the text, or null, plus the two offsets under fixed
     * extras keys, creating the extras bundle when it is absent.
     */
    public static void putSurroundingText(EditorInfo outAttrs, CharSequence text, int cursorPos, int composingTextStart) {
        if (outAttrs.extras == null) {
            outAttrs.extras = new Bundle();
        }
        SpannableStringBuilder content = text != null ? new SpannableStringBuilder(text) : null;
        outAttrs.extras.putCharSequence("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT", content);
        outAttrs.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", cursorPos);
        outAttrs.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", composingTextStart);
    }
}
