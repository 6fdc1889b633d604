/*
 * Holds a LinearLayout root and two radio buttons, assigned in argument order to radioOne and
 * radioTwo. There is no bind method, so the caller finds the views and passes them in.
 */
package app.binding;

import android.view.View;

import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class RadioPairBinding implements ViewBinding {
  private final View root;

  /** The layout's root view. */
  @NonNull
  @Override
  public View getRoot() {
    return root;
  }


    @NonNull
    public final RadioButton radioOne;

    @NonNull
    public final RadioButton radioTwo;

    public RadioPairBinding(@NonNull LinearLayout linearLayout, @NonNull RadioButton radioButton, @NonNull RadioButton radioButton2) {
    this.root = linearLayout;
        this.radioOne = radioButton;
        this.radioTwo = radioButton2;
    }
}
