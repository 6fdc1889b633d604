package app.binding;

import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ButtonTextBinding implements q3.a_2 {
  public final Button button;

  /**
   * textWelcome and textPitch are accepted but not kept.
   */
  public ButtonTextBinding(ConstraintLayout rootView, Button button, TextView textWelcome,
      TextView textPitch) {
    this.button = button;
  }

}
