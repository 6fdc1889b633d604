/*
 * Implements ViewBinding by storing the root ConstraintLayout privately and returning it from
 * getRoot, alongside a public reference to the layout's button.
 */
package app.binding;

import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ButtonMultiTextBinding implements androidx.viewbinding.ViewBinding {
  private final ConstraintLayout root;

  public final Button button;

  public ButtonMultiTextBinding(ConstraintLayout rootView, Button button, TextView textWelcome,
      TextView textPitch, TextView backArrow, TextView textRegister, TextView textPrivacy) {
    this.root = rootView;
    this.button = button;
  }

  /**
   * Returns the same object that was passed as rootView.
   */
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }
}
