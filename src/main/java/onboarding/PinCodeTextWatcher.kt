/*
 * Watches the PIN input and, when it holds exactly four characters, hides the keyboard, clears
 * focus and asks the fragment to submit the code.
 */
package onboarding

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager

class PinCodeTextWatcher(private val fragment: LoginCodeVerificationFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

    override fun afterTextChanged(editable: Editable?) {
        // Only length four triggers; a null editable yields a null length and never matches.
        if (editable?.length == 4) {
            // Keyboard hiding and focus clearing need the fragment's view; submitCode still runs
            // without it.
            fragment.view?.let {
                (fragment.activity?.getSystemService(
                    Context.INPUT_METHOD_SERVICE
                ) as? InputMethodManager)
                    ?.hideSoftInputFromWindow(it.windowToken, 0)
                it.clearFocus()
            }

            fragment.submitCode()
        }
    }
}
