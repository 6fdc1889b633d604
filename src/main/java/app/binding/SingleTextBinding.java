/*
 * Holds a LinearLayout root and one TextView exposed as titleText. There is no bind method, so
 * callers construct it from views they already have.
 */
package app.binding;

import android.view.View;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

/**
 * Keeps the TextView and the root LinearLayout.
 */
public final class SingleTextBinding implements ViewBinding {
  private final View root;

  /** The layout's root view. */
  @NonNull
  @Override
  public View getRoot() {
    return root;
  }


    @NonNull
    public final TextView titleText;

    public SingleTextBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView) {
    this.root = linearLayout;
        this.titleText = textView;
    }
}
