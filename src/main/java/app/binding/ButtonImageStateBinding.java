/*
 * Implements ViewBinding for a ConstraintLayout-rooted layout. The root stays private and is
 * returned from getRoot, while a button, two image views and a nested OnboardingCodeBinding are
 * public fields.
 */
package app.binding;

import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ButtonImageStateBinding implements androidx.viewbinding.ViewBinding {

  private final ConstraintLayout rootView;

  public final Button buttonUpdatePhoneModal;

  public final ImageView imageViewCloseCodeVerificationModal;

  public final ImageView imageViewCodeVerificationModal;

  public final OnboardingCodeBinding includeCodeVerificationModal;

  /**
   * Argument names differ from field names: button fills buttonUpdatePhoneModal, imageView fills
   * imageViewCloseCodeVerificationModal, and imageViewSecond fills imageViewCodeVerificationModal.
   */
  public ButtonImageStateBinding(ConstraintLayout rootView, Button button, ImageView imageView,
      ImageView imageViewSecond, OnboardingCodeBinding onboardingCode) {
    this.rootView = rootView;
    this.buttonUpdatePhoneModal = button;
    this.imageViewCloseCodeVerificationModal = imageView;
    this.imageViewCodeVerificationModal = imageViewSecond;
    this.includeCodeVerificationModal = onboardingCode;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
