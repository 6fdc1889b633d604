/*
 * Submits the onboarding code automatically as soon as the code field holds four characters, after
 * first hiding the soft keyboard and clearing focus.
 */
package app.onboarding2

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager

class CodeTextWatcher(
    private val fragment: OnboardingCodeFragment,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        s?.let {
            // Only an exact length of 4 submits, so any other length, such as the empty text left
            // after a failed sign-in, does nothing.
            if (s.length == 4) {
                fragment.view?.let {
                    (fragment.activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(
                        it.windowToken,
                        0
                    )
                    it.clearFocus()
                }
                fragment.submitCode()
            }
        }
    }
}
