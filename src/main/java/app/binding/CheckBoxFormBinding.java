/*
 * Holds the root layout, a button, a check box and the first of three TextViews. The constructor
 * also receives a second ConstraintLayout and two more TextViews that it does not keep. There is
 * no bind method, so callers pass in views they have already located.
 */
package app.binding;

import android.view.View;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class CheckBoxFormBinding implements ViewBinding {
  private final View root;

  /** The layout's root view. */
  @NonNull
  @Override
  public View getRoot() {
    return root;
  }


    @NonNull
    public final Button actionButton;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final TextView labelText;

    public CheckBoxFormBinding(@NonNull ConstraintLayout constraintLayout, @NonNull Button button, @NonNull CheckBox checkBox, @NonNull ConstraintLayout constraintLayout2, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3) {
    this.root = constraintLayout;
        this.actionButton = button;
        this.checkBox = checkBox;
        this.labelText = textView;
    }
}
