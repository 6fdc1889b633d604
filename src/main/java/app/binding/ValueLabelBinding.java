package app.binding;

import android.widget.TextView;

public final class ValueLabelBinding implements q3.a_2 {

  public final TextView textView;

  /**
   * Keeps the second argument; textViewFirst is dropped.
   */
  public ValueLabelBinding(TextView textViewFirst, TextView textView) {
    this.textView = textView;
  }

}
