/*
 * Holds a button, two image views and the OnboardingCodeBinding of an included layout, so code
 * reaches the included views through onboardingCode.
 */
package app.binding;

import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ButtonImageBinding {
  public final Button button;

  public final ImageView imageViewFirst;

  public final ImageView imageViewSecond;

  public final OnboardingCodeBinding onboardingCode;

  /**
   * imageViewFirst and imageViewSecond follow argument order, and swapping them still compiles.
   */
  public ButtonImageBinding(ConstraintLayout rootView, Button button, ImageView imageViewFirst,
      ImageView imageViewSecond, OnboardingCodeBinding onboardingCode) {
    this.button = button;
    this.imageViewFirst = imageViewFirst;
    this.imageViewSecond = imageViewSecond;
    this.onboardingCode = onboardingCode;
  }

}
