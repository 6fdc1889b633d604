/*
 * Holds one text view of a LinearLayout-rooted layout, taken from the textMessage argument.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class LinearTextBinding {

  public final TextView textView;

  public LinearTextBinding(LinearLayout rootView, TextView textMessage) {
    this.textView = textMessage;
  }

}
