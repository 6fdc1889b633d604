/*
 * Holds two buttons, an image view and a MotionLayout from a layout whose root is itself a
 * MotionLayout.
 */
package app.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Guideline;

public final class MotionLayoutBinding {
  public final Button buttonFirst;

  public final Button buttonSecond;

  public final ImageView imageViewFirst;

  public final MotionLayout motionLayout;

  /**
   * motionLayout comes from the ninth argument rather than from rootView. imageViewFirst comes
   * from the seventh, after the plain imageView argument.
   */
  public MotionLayoutBinding(MotionLayout rootView, Button buttonFirst, Button buttonSecond,
      Guideline guideForward, Guideline guideBackward, ImageView imageView, ImageView imageViewFirst,
      ImageView imageViewSecond, MotionLayout motionLayout, TextView textCopyright) {
    this.buttonFirst = buttonFirst;
    this.buttonSecond = buttonSecond;
    this.imageViewFirst = imageViewFirst;
    this.motionLayout = motionLayout;
  }

}
