/*
 * Holds the controls of a registration form whose root is a ScrollView: a button, a checkbox, a
 * country code picker, a progress bar, three text inputs, two input layouts and two text views,
 * all assigned once in the constructor.
 */
package app.binding;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;

public final class RegistrationFormBinding {
  public final Button button;

  public final CheckBox checkBox;

  /**
   * Filled from the countryCode argument.
   */
  public final CountryCodePicker countryCodePicker;

  public final ProgressBar progressBar;

  public final TextInputEditText textInputEditTextFirst;

  public final TextInputEditText textInputEditTextSecond;

  public final TextInputEditText textInputEditTextThird;

  public final TextInputLayout textInputLayoutFirst;

  public final TextInputLayout textInputLayoutSecond;

  /**
   * textViewFirst and textViewSecond come from the thirteenth and fifteenth arguments, with
   * textTitle between them, so neighbouring TextView arguments do not map to neighbouring fields.
   */
  public final TextView textViewFirst;

  public final TextView textViewSecond;

  /**
   * Takes twenty-two views in a fixed order, root first. Many share a type, so swapped TextView or
   * TextInputEditText arguments still compile but bind the wrong views.
   */
  public RegistrationFormBinding(ScrollView rootView, Button button, CheckBox checkBox,
      ConstraintLayout container, CountryCodePicker countryCode, ProgressBar progressBar,
      TextInputEditText textInputEditTextFirst, TextInputEditText textInputEditTextSecond,
      TextInputEditText textInputEditTextThird, TextInputLayout textInputLayoutFirst,
      TextInputLayout textInputLayoutSecond, TextInputLayout textInputLayoutThird,
      TextView textViewFirst, TextView textTitle, TextView textViewSecond, TextView textSubtitle,
      TextView textCheckBox, TextView textCountryCode, TextView textForm, TextView textWarning,
      TextView textTerms, TextView textNoAccount) {
    this.button = button;
    this.checkBox = checkBox;
    this.countryCodePicker = countryCode;
    this.progressBar = progressBar;
    this.textInputEditTextFirst = textInputEditTextFirst;
    this.textInputEditTextSecond = textInputEditTextSecond;
    this.textInputEditTextThird = textInputEditTextThird;
    this.textInputLayoutFirst = textInputLayoutFirst;
    this.textInputLayoutSecond = textInputLayoutSecond;
    this.textViewFirst = textViewFirst;
    this.textViewSecond = textViewSecond;
  }

}
