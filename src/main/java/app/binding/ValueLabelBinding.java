/*
 * Implements ViewBinding for a layout whose root is a TextView; getRoot returns the textView
 * field, set from the second argument.
 */
package app.binding;

import android.widget.TextView;

public final class ValueLabelBinding implements androidx.viewbinding.ViewBinding {

  public final TextView textView;

  public ValueLabelBinding(TextView textViewFirst, TextView textView) {
    this.textView = textView;
  }


  @Override
  public TextView getRoot() {
    return textView;
  }
}
