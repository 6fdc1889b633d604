/*
 * Validates Android form fields and reports each result through a TextInputLayout's error text; it
 * also reformats numeric input as it is typed. validateNotEmpty is the shared first step. The
 * name, email and phone checks run their own tests only when it finds the field non-blank. Its
 * result means "has error", while the other validators return true when the field is valid. The
 * FormValidator object forwards each call unchanged to the top-level function of the same name.
 */
package app.common

import app.utils.AppUtils

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText

import androidx.lifecycle.LifecycleOwner

import com.google.android.material.textfield.TextInputLayout
import com.torvavan.common.utils.extensions.observeTextInput
import com.torvavan.greenacres.R

import logging.Logger

import androidx.core.util.PatternsCompat.EMAIL_ADDRESS as emailPattern

import java.util.regex.Pattern

/**
 * Returns true when the text is blank or whitespace only, and then shows message and disables the
 * button. Otherwise it clears the error and enables the button. Either view is skipped when null.
 */
fun validateNotEmpty(errorView: TextInputLayout?, editText: EditText, validationButton: Button?, message: String): Boolean {

    return if (editText.text.toString().isBlank()) {
        errorView?.error = message
        validationButton?.isEnabled = false

        true
    } else {
        errorView?.error = null
        validationButton?.isEnabled = true

        false
    }
}

@SuppressLint("SetTextI18n")
fun validateName(errorView: TextInputLayout?, editText: EditText, validationButton: Button?, context: Context): Boolean {

    // The button is passed as null, so this step sets or clears only the error text.
    var hasError = validateNotEmpty(errorView, editText, null, context.getString(R.string.le_champ_ne_peut_pas_être_vide))

    if(!hasError) {
        val hasSpecialCharsMsg = context.getString(R.string.le_nom_ne_doit_pas_contenir_de_caractères_spéciaux)
        // matches needs the whole text to fit, so the surrounding .* turn this into a "contains"
        // test. For example, "Jean-Pierre" and "O'Neil" fail because the hyphen and the apostrophe
        // are in the set.
        hasError = editText.text.toString().matches(".*[$&+,:;=\\\\?@#|/'<>.^*()%!-].*".toRegex())
        if (hasError) {
            errorView?.error = hasSpecialCharsMsg
        } else {
            errorView?.error = null
        }

        // The digit test runs only after the punctuation test passes, so at most one message shows
        // at a time. "Anna2" passes the punctuation test and fails here.
        if (!hasError) {
            val containsNumMsg = context.getString(R.string.le_nom_ne_doit_pas_contenir_de_chiffres)
            hasError = editText.text.toString().matches(".*\\d.*".toRegex())
            if (hasError) {
                errorView?.error = containsNumMsg
            } else {
                errorView?.error = null
            }
        }
    }

    return !hasError
}

@SuppressLint("SetTextI18n")
fun validateEmail(errorView: TextInputLayout?, editText: EditText, validationButton: Button?, context: Context): Boolean {

    // Blank text keeps the empty-field message from validateNotEmpty and counts as an error. Only
    // non-blank text reaches the pattern test.
    val hasError = if(!validateNotEmpty(errorView, editText, null, context.getString(R.string.le_champ_ne_peut_pas_être_vide))) {
        val errorMsg = context.getString(R.string.adresse_email_est_pas_valide)

        // The full text must fit the email pattern, not just contain an address.
        if (editText.text.toString().matches(emailPattern.toRegex())) {
            errorView?.error = null
            false
        } else {
            errorView?.error = errorMsg
            true
        }
    } else {
        true
    }

    return !hasError
}

@SuppressLint("SetTextI18n")
fun validatePhone(isValidNumber: Boolean, errorView: TextInputLayout, editText: EditText, validationButton: Button?, context: Context): Boolean {

    // isValidNumber is decided by the caller, and this function checks only blankness itself. It
    // returns true only for non-blank text with isValidNumber true.
    return if (!validateNotEmpty(errorView, editText, null, context.getString(R.string.veuillez_renseigner_un_numéro_de_téléphone))) {
        context.getString(R.string.veuillez_renseigner_un_numéro_de_téléphone)

        if (isValidNumber) {
            errorView.error = null
            true
        } else {
            // A single space, unlike null, keeps the layout in its error state while showing no
            // readable message.
            errorView.error = " "
            false
        }
    } else {
        false
    }
}

/**
 * After each edit, the watcher strips whitespace, parses an Int and replaces the text with
 * AppUtils.formatNumber of it. It then calls onChanged.
 */
fun addNumberFormatter(lifecycleOwner: LifecycleOwner, editText: EditText, onChanged: () -> Unit) {

    editText.addTextChangedListener(object: TextWatcher {
        override fun afterTextChanged(editable: Editable) {
            // Remove this TextWatcher else a StackOverflow will occur
            editText.removeTextChangedListener(this)

            // Format text
            if (editText.text.toString().isNotBlank()) {
                // Blank text is left unchanged, but the cursor move and onChanged below still run.
                try {
                    // Whitespace is removed first so spaced text parses again, for example "12
                    // 345" becomes 12345. A value outside the Int range, such as "3000000000", or
                    // any non-digit character throws, and the field is then cleared.
                    val number = Integer.parseInt(
                        Pattern.compile("\\s").matcher(editText.text).replaceAll(""))
                    editText.setText(AppUtils.formatNumber(number))
                } catch (e: NumberFormatException) {
                    editText.setText(null)
                    Logger.i("Impossible de formatter le nombre : ${editText.text} - $e")
                }
            }

            // Move the cursor to the end of the text
            editText.setSelection(editText.text.length)

            // The watcher is re-attached only after its own setText and setSelection calls. Those
            // changes therefore do not re-enter this method, but the next edit does.
            editText.addTextChangedListener(this)

            // Execute given action on change/update
            onChanged()
        }

        override fun beforeTextChanged(arg0: CharSequence?, arg1: Int, arg2: Int, arg3: Int) {}
        override fun onTextChanged(arg0: CharSequence?, arg1: Int, arg2: Int, arg3: Int) {}

    })
}

/**
 * With isUpperBound true, the actual value must not exceed the other; with false, it must not be
 * below it. Equal values pass. If either field is blank, nothing is compared and the actual
 * field's error is cleared.
 */
fun validateRange(
    numberErrorMessage: String,
    errorViewActual: TextInputLayout,
    errorViewOther: TextInputLayout,
    editTextActual: EditText,
    editTextOther: EditText,
    rangeErrorMessage: String?,
    isUpperBound: Boolean
): Boolean {

    try {
        if(!editTextActual.text.isNullOrBlank() && !editTextOther.text.isNullOrBlank()) {
            val currentValue = Integer.parseInt(Pattern.compile("\\s").matcher(editTextActual.text).replaceAll(""))
            val otherValue = Integer.parseInt(Pattern.compile("\\s").matcher(editTextOther.text).replaceAll(""))

            // Example: isUpperBound true with actual 500 and other 300 fails, while actual 200
            // passes. With isUpperBound false, actual 100 against other 300 fails.
            if ((isUpperBound && currentValue > otherValue) || (!isUpperBound && currentValue < otherValue)) {
                errorViewActual.error = rangeErrorMessage

                return false
            }
        }
    } catch (e: NumberFormatException) {
        Logger.i("$isUpperBound : Le nombre est trop grand - $e")
        // Whichever parse throws, the number message goes on errorViewOther, and the actual
        // field's error is left as it was.
        errorViewOther.error = numberErrorMessage

        return false
    }

    errorViewActual.error = null

    return true
}

/** The form callers use: `FormValidator.x(..)`, with the parameter names they pass. */
object FormValidator {
    /**
     * The result is inverted here: true means the field is blank.
     */
    fun validateNotEmpty(errorView: TextInputLayout?, editText: EditText, validationButton: Button?, message: String) =
        app.common.validateNotEmpty(errorView, editText, validationButton, message)

    fun validateName(errorView: TextInputLayout?, editText: EditText, validationButton: Button?, context: Context) =
        app.common.validateName(errorView, editText, validationButton, context)

    fun validateEmail(errorView: TextInputLayout?, editText: EditText, validationButton: Button?, context: Context) =
        app.common.validateEmail(errorView, editText, validationButton, context)

    /**
     * countryCodePicker arrives as isValidNumber and userNameEditText as the button, since the
     * arguments pass by position.
     */
    fun validatePhone(countryCodePicker: Boolean, phoneInputLayout: TextInputLayout, editText: EditText, userNameEditText: Button?, context: Context) =
        app.common.validatePhone(countryCodePicker, phoneInputLayout, editText, userNameEditText, context)

    fun addNumberFormatter(lifecycleOwner: LifecycleOwner, editText: EditText, onChanged: () -> Unit) =
        app.common.addNumberFormatter(lifecycleOwner, editText, onChanged)

    /**
     * By position, minEdittext and minEditText become the actual field, maxEdittext and
     * maxEditText the other field, and isMin becomes isUpperBound.
     */
    fun validateRange(
        fieldError: String,
        minEdittext: TextInputLayout,
        maxEdittext: TextInputLayout,
        minEditText: EditText,
        maxEditText: EditText,
        errorMessage: String?,
        isMin: Boolean
    ) = app.common.validateRange(fieldError, minEdittext, maxEdittext, minEditText, maxEditText, errorMessage, isMin)
}
