/*
 * Holds the root layout and one button, while the four TextViews given to the constructor are not
 * kept. No bind method exists here, so callers must build it through the constructor with views
 * they have already found.
 */
package app.binding;

import android.view.View;

import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Keeps the button and the root. The four TextViews are dropped.
 */
public final class ButtonOnlyBinding implements ViewBinding {
  private final View root;

  /** The layout's root view. */
  @NonNull
  @Override
  public View getRoot() {
    return root;
  }


    @NonNull
    public final Button actionButton;

    public ButtonOnlyBinding(@NonNull ConstraintLayout constraintLayout, @NonNull Button button, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4) {
    this.root = constraintLayout;
        this.actionButton = button;
    }
}
