/*
 * Implements ViewBinding for a ConstraintLayout-rooted account form with an app bar, toolbar, save
 * button, progress bar, country code picker, and name, email and phone inputs with their titles.
 * Every view arrives through the constructor and is held in a final field, and the root stays
 * private and is reached through getRoot.
 */
package app.binding;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;

public final class FormToolbarBinding implements androidx.viewbinding.ViewBinding {

  /**
   * Private, so the root is reached through getRoot as the ViewBinding interface expects.
   */
  private final ConstraintLayout rootView;

  public final AppBarLayout appBarLayout;

  public final Button buttonSaveAccount;

  public final CountryCodePicker countryCodePickerAccount;

  public final MaterialToolbar materialToolbar;

  public final ProgressBar progressBarAccount;

  /**
   * The three edit texts and the three input layouts are each declared in email, name, phone
   * order, the same order as their constructor arguments.
   */
  public final TextInputEditText textInputEditTextEmailAccount;

  public final TextInputEditText textInputEditTextNameAccount;

  public final TextInputEditText textInputEditTextPhoneAccount;

  public final TextInputLayout textInputLayoutEmailAccount;

  public final TextInputLayout textInputLayoutNameAccount;

  public final TextInputLayout textInputLayoutPhoneAccount;

  /**
   * Title text views are ordered by name, so the mail title comes before the name title, and the
   * personal informations title comes before the phone title.
   */
  public final TextView textViewMailAccountTitle;

  public final TextView textViewNameAccountTitle;

  public final TextView textViewPersonalInformationsTitle;

  public final TextView textViewPhoneAccountTitle;

  /**
   * Arguments of the same type are easy to swap, so keep callers in this order.
   */
  public FormToolbarBinding(ConstraintLayout rootView, AppBarLayout appBarLayout,
      Button buttonSaveAccount, CountryCodePicker countryCodePickerAccount,
      MaterialToolbar materialToolbar, ProgressBar progressBarAccount,
      TextInputEditText textInputEditTextEmailAccount, TextInputEditText textInputEditTextNameAccount,
      TextInputEditText textInputEditTextPhoneAccount, TextInputLayout textInputLayoutEmailAccount,
      TextInputLayout textInputLayoutNameAccount, TextInputLayout textInputLayoutPhoneAccount,
      TextView textViewMailAccountTitle, TextView textViewNameAccountTitle,
      TextView textViewPersonalInformationsTitle, TextView textViewPhoneAccountTitle) {
    // Each argument lands in the field of the same name. Counting rootView as the first argument,
    // textInputEditTextEmailAccount is the seventh and textViewPhoneAccountTitle is the sixteenth
    // and last.
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.buttonSaveAccount = buttonSaveAccount;
    this.countryCodePickerAccount = countryCodePickerAccount;
    this.materialToolbar = materialToolbar;
    this.progressBarAccount = progressBarAccount;
    this.textInputEditTextEmailAccount = textInputEditTextEmailAccount;
    this.textInputEditTextNameAccount = textInputEditTextNameAccount;
    this.textInputEditTextPhoneAccount = textInputEditTextPhoneAccount;
    this.textInputLayoutEmailAccount = textInputLayoutEmailAccount;
    this.textInputLayoutNameAccount = textInputLayoutNameAccount;
    this.textInputLayoutPhoneAccount = textInputLayoutPhoneAccount;
    this.textViewMailAccountTitle = textViewMailAccountTitle;
    this.textViewNameAccountTitle = textViewNameAccountTitle;
    this.textViewPersonalInformationsTitle = textViewPersonalInformationsTitle;
    this.textViewPhoneAccountTitle = textViewPhoneAccountTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    // Returns the rootView passed to the constructor.
    return rootView;
  }

}
