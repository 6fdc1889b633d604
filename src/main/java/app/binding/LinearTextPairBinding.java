/*
 * Holds two text views of a LinearLayout-rooted layout, assigned in argument order so
 * textViewFirst is the second argument.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class LinearTextPairBinding {
  public final TextView textViewFirst;

  public final TextView textViewSecond;

  public LinearTextPairBinding(LinearLayout rootView, TextView textViewFirst,
      TextView textViewSecond) {
    this.textViewFirst = textViewFirst;
    this.textViewSecond = textViewSecond;
  }

}
