/*
 * Holds a button, an image view and one text view of a ConstraintLayout-rooted layout in final
 * fields.
 */
package app.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ButtonImageTextBinding {

  public final Button button;

  public final ImageView imageView;

  public final TextView textView;

  /**
   * The textView field is filled from textViewThird, the last argument.
   */
  public ButtonImageTextBinding(ConstraintLayout rootView, Button button, ImageView imageView,
      ImageView backArrow, TextView appbarTitle, TextView textViewThird) {
    this.button = button;
    this.imageView = imageView;
    this.textView = textViewThird;
  }

}
