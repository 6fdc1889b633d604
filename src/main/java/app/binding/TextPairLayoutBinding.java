package app.binding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class TextPairLayoutBinding implements q3.a_2 {
  public final TextView textViewFirst;

  public final TextView textViewSecond;

  /**
   * Only the two text views are kept; rootView and textTitle are accepted and dropped.
   */
  public TextPairLayoutBinding(ConstraintLayout rootView, TextView textViewFirst,
      TextView textViewSecond, TextView textTitle) {
    this.textViewFirst = textViewFirst;
    this.textViewSecond = textViewSecond;
  }

}
