package app.binding;

import android.widget.TextView;

public final class TextPairBinding implements q3.a_2 {
  public final TextView textView;

  /**
   * Keeps the second argument; textViewFirst is dropped.
   */
  public TextPairBinding(TextView textViewFirst, TextView textView) {
    this.textView = textView;
  }

}
