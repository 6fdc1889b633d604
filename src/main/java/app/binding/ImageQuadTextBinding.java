/*
 * Holds an image view and three text views of a ConstraintLayout-rooted layout as final fields set
 * in the constructor.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ImageQuadTextBinding {

  public final ImageView imageView;

  public final TextView textViewFirst;

  public final TextView textViewSecond;

  public final TextView textViewThird;

  /**
   * Field suffixes trail the argument positions: textViewFirst is the third argument, coming after
   * textViewTitle.
   */
  public ImageQuadTextBinding(ConstraintLayout rootView, ImageView imageView, TextView textViewTitle,
      TextView textViewFirst, TextView textViewSecond, TextView textViewThird) {
    this.imageView = imageView;
    this.textViewFirst = textViewFirst;
    this.textViewSecond = textViewSecond;
    this.textViewThird = textViewThird;
  }

}
