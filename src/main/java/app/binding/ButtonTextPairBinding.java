package app.binding;

import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ButtonTextPairBinding implements q3.a_2 {
  public final Button button;

  public final TextView textViewFirst;

  public final TextView textViewSecond;

  /**
   * All arguments except rootView are kept in the field of the same name.
   */
  public ButtonTextPairBinding(ConstraintLayout rootView, Button button, TextView textViewFirst,
      TextView textViewSecond) {
    this.button = button;
    this.textViewFirst = textViewFirst;
    this.textViewSecond = textViewSecond;
  }

}
