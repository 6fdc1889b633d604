/*
 * Binds a scroll-view layout holding a country code picker, a title text, a second text and an
 * auto-complete input. bind resolves the four children in order through nested null checks. When
 * all four exist, it builds the holder around the root cast to ScrollView. rootView and scrollView
 * both refer to that same root, which getRoot also returns.
 */
package app.binding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hbb20.CountryCodePicker;
import com.torvavan.greenacres.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the country picker layout.
 */
public final class CountryPickerBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  /**
   * Set from the same constructor argument as rootView, so both fields hold one object.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final CountryCodePicker countryCodePicker;

  @NonNull
  public final TextView textViewTitleOnboardingCountry;

  @NonNull
  public final TextView textViewFirst;

  @NonNull
  public final AutoCompleteTextView countryInput;

  public CountryPickerBinding(@NonNull ScrollView rootView,
                              @NonNull CountryCodePicker countryCodePicker,
                              @NonNull TextView textViewTitle,
                              @NonNull TextView textViewFirst,
                              @NonNull AutoCompleteTextView textViewSecond) {
    this.rootView = rootView;
    this.scrollView = rootView;
    this.countryCodePicker = countryCodePicker;
    this.textViewTitleOnboardingCountry = textViewTitle;
    this.textViewFirst = textViewFirst;
    this.countryInput = textViewSecond;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CountryPickerBinding bind(@NonNull View view) {
    // Each successful lookup overwrites id before the next search, so when a nested check fails,
    // id names the view that was missing.
    int id = R.id.countryCodePicker;
    CountryCodePicker countryCodePicker = ViewBindings.findChildViewById(view, id);
    if (countryCodePicker != null) {
      id = R.id.textViewTitleOnboardingCountry;
      TextView textViewTitle = ViewBindings.findChildViewById(view, id);
      if (textViewTitle != null) {
        id = R.id.textViewFirst;
        TextView textViewFirst = ViewBindings.findChildViewById(view, id);
        if (textViewFirst != null) {
          id = R.id.countryInput;
          AutoCompleteTextView countryInput = ViewBindings.findChildViewById(view, id);
          if (countryInput != null) {
            // All four children were found. A root that is not a ScrollView throws
            // ClassCastException here.
            return new CountryPickerBinding((ScrollView) view, countryCodePicker, textViewTitle, textViewFirst, countryInput);
          }
        }
      }
    }
    // Reached whenever any lookup returns null. For example, a missing countryInput leaves id at
    // R.id.countryInput, and the message ends with that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }
}
