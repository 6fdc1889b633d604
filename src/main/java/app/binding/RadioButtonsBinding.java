/*
 * Stores a LinearLayout root and three radio buttons. The constructor maps its arguments in order
 * to radioOne, radioTwo and radioThree, whatever the order of the field declarations. There is no
 * bind, so callers supply the views.
 */
package app.binding;

import android.view.View;

import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class RadioButtonsBinding implements ViewBinding {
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
    public final RadioButton radioThree;

    @NonNull
    public final RadioButton radioTwo;

    public RadioButtonsBinding(@NonNull LinearLayout linearLayout, @NonNull RadioButton radioButton, @NonNull RadioButton radioButton2, @NonNull RadioButton radioButton3) {
    this.root = linearLayout;
        this.radioOne = radioButton;
        this.radioTwo = radioButton2;
        this.radioThree = radioButton3;
    }
}
