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

public final class FormToolbarBinding implements q3.a_2 {

  public final Button button;

  public final CountryCodePicker countryCodePicker;

  public final MaterialToolbar toolbar;

  public final ProgressBar progressBar;

  public final TextInputEditText textInputEditTextFirst;

  public final TextInputEditText textInputEditTextSecond;

  public final TextInputEditText textInputEditTextThird;

  public final TextView textViewFirst;

  public final TextView textViewSecond;

  /**
   * All three edit texts are kept but none of the three input layouts. textViewFirst and
   * textViewSecond are the third and fourth text view arguments; textTitle and textSubtitle before
   * them are dropped. rootView and appBar are dropped too. Arguments of the same type are easy to
   * swap, so keep callers in this order.
   */
  public FormToolbarBinding(ConstraintLayout rootView, AppBarLayout appBar, Button button,
      CountryCodePicker countryCodePicker, MaterialToolbar toolbar, ProgressBar progressBar,
      TextInputEditText textInputEditTextFirst, TextInputEditText textInputEditTextSecond,
      TextInputEditText textInputEditTextThird, TextInputLayout textInputLayoutFirst,
      TextInputLayout textInputLayoutSecond, TextInputLayout textInputLayoutThird,
      TextView textTitle, TextView textSubtitle, TextView textViewFirst, TextView textViewSecond) {
    this.button = button;
    this.countryCodePicker = countryCodePicker;
    this.toolbar = toolbar;
    this.progressBar = progressBar;
    this.textInputEditTextFirst = textInputEditTextFirst;
    this.textInputEditTextSecond = textInputEditTextSecond;
    this.textInputEditTextThird = textInputEditTextThird;
    this.textViewFirst = textViewFirst;
    this.textViewSecond = textViewSecond;
  }

}
