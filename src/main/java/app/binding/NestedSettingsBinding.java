/*
 * Wraps a ScrollView root that contains the alert settings layout, exposing its nested
 * AlertSettingsBinding and a title TextView. There is no bind method here.
 */
package app.binding;

import android.view.View;

import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class NestedSettingsBinding implements ViewBinding {
  private final View root;

  /** The layout's root view. */
  @NonNull
  @Override
  public View getRoot() {
    return root;
  }


    @NonNull
    public final AlertSettingsBinding settingsBinding;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextView titleText;

    public NestedSettingsBinding(@NonNull ScrollView scrollView, @NonNull AlertSettingsBinding alertSettingsBinding, @NonNull TextView textView) {
    // The same ScrollView object is both the root returned by getRoot and the scrollView field.
    this.root = scrollView;
        this.scrollView = scrollView;
        this.settingsBinding = alertSettingsBinding;
        this.titleText = textView;
    }
}
