/*
 * Holds three text views of a ConstraintLayout-rooted layout; textViewThird takes the fifth
 * argument, which comes after textViewLayout.
 */
package app.binding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class TripleTextBinding {

  public final TextView textViewFirst;

  public final TextView textViewSecond;

  public final TextView textViewThird;

  public TripleTextBinding(ConstraintLayout rootView, TextView textViewFirst, TextView textViewSecond,
      TextView textViewLayout, TextView textViewThird) {
    this.textViewFirst = textViewFirst;
    this.textViewSecond = textViewSecond;
    this.textViewThird = textViewThird;
  }

}
