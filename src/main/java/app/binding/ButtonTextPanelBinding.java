/*
 * Carries only the root layout and a button. The constructor also takes two TextViews but keeps
 * neither, and there is no bind method, so the views come from the caller.
 */
package app.binding;

import android.view.View;

import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Keeps the button and the root. Both TextViews are dropped.
 */
public final class ButtonTextPanelBinding implements ViewBinding {
  private final View root;

  /** The layout's root view. */
  @NonNull
  @Override
  public View getRoot() {
    return root;
  }


    @NonNull
    public final Button actionButton;

    public ButtonTextPanelBinding(@NonNull ConstraintLayout constraintLayout, @NonNull Button button, @NonNull TextView textView, @NonNull TextView textView2) {
    this.root = constraintLayout;
        this.actionButton = button;
    }
}
