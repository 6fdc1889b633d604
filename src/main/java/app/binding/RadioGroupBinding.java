/*
 * Keeps a ConstraintLayout root and a RadioGroup. The two RadioButtons and the TextView passed to
 * the constructor are not stored, so callers reach the buttons through the group. No bind method
 * is defined.
 */
package app.binding;

import android.view.View;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class RadioGroupBinding implements ViewBinding {
  private final View root;

  /** The layout's root view. */
  @NonNull
  @Override
  public View getRoot() {
    return root;
  }


    @NonNull
    public final RadioGroup radioGroup;

    public RadioGroupBinding(@NonNull ConstraintLayout constraintLayout, @NonNull RadioButton radioButton, @NonNull RadioButton radioButton2, @NonNull RadioGroup radioGroup, @NonNull TextView textView) {
    this.root = constraintLayout;
        this.radioGroup = radioGroup;
    }
}
