package app.binding;

import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hbb20.CountryCodePicker;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the country picker layout; textViewTitle is required by the constructor but not stored.
 */
public final class CountryPickerBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final CountryCodePicker countryCodePicker;

  @NonNull
  public final TextView textViewFirst;

  @NonNull
  public final TextView textViewSecond;

  public CountryPickerBinding(@NonNull ScrollView rootView,
                              @NonNull CountryCodePicker countryCodePicker,
                              @NonNull TextView textViewTitle,
                              @NonNull TextView textViewFirst,
                              @NonNull TextView textViewSecond) {
    this.rootView = rootView;
    this.countryCodePicker = countryCodePicker;
    this.textViewFirst = textViewFirst;
    this.textViewSecond = textViewSecond;
  }
}
