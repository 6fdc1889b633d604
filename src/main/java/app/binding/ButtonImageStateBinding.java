package app.binding;

import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ButtonImageStateBinding implements q3.a_2 {

  public final Button button;

  public final ImageView imageView;

  public final OnboardingCodeBinding onboardingCode;

  /**
   * imageViewSecond and rootView are accepted but not kept.
   */
  public ButtonImageStateBinding(ConstraintLayout rootView, Button button, ImageView imageView,
      ImageView imageViewSecond, OnboardingCodeBinding onboardingCode) {
    this.button = button;
    this.imageView = imageView;
    this.onboardingCode = onboardingCode;
  }

}
