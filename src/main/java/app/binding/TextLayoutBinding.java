/*
 * Holds one text view of a ConstraintLayout-rooted layout, taken from the second constructor
 * argument.
 */
package app.binding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class TextLayoutBinding {
  public final TextView textView;

  public TextLayoutBinding(ConstraintLayout rootView, TextView textView, TextView textViewTwo) {
    this.textView = textView;
  }

}
