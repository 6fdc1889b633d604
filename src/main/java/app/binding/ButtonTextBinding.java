/*
 * Implements ViewBinding for a ConstraintLayout-rooted layout. It keeps the root for getRoot and
 * exposes the layout's button as a final field; the constructor sets both once.
 */
package app.binding;

import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ButtonTextBinding implements androidx.viewbinding.ViewBinding {
  private final ConstraintLayout root;
  public final Button button;

  public ButtonTextBinding(ConstraintLayout rootView, Button button, TextView textWelcome,
      TextView textPitch) {
    this.root = rootView;
    this.button = button;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }
}
