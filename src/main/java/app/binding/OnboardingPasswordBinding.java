/*
 * Binds a password onboarding screen under a ConstraintLayout root: a material text field with its
 * layout, a forgotten-password text and title texts. bind resolves five ids in order and stops at
 * the first missing view with a NullPointerException naming it. The constructor stores the root
 * both in the private root returned by getRoot and in the public rootView.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.torvavan.greenacres.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class OnboardingPasswordBinding implements ViewBinding {
  private final View root;

  /** The layout's root view. */
  @NonNull
  @Override
  public View getRoot() {
    return root;
  }

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText textInputEditText;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final TextView textViewForgetPassword;

  @NonNull
  public final TextView textViewTitleOnboarding;

  public OnboardingPasswordBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull TextInputEditText textInputEditText,
                                   @NonNull TextInputLayout textInputLayout,
                                   @NonNull TextView textViewForgetPassword,
                                   @NonNull TextView textViewTitleInput,
                                   @NonNull TextView textViewTitleOnboarding) {
    this.root = rootView;
    this.rootView = rootView;
    this.textInputEditText = textInputEditText;
    this.textInputLayout = textInputLayout;
    this.textViewForgetPassword = textViewForgetPassword;
    this.textViewTitleOnboarding = textViewTitleOnboarding;
  }

  /**
   * Expects the root of the inflated password layout, with every child id beneath it.
   */
  @NonNull
  public static OnboardingPasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The ids carry an OnboardingPassword suffix that the field names drop, so an id rename in
      // the layout must be mirrored here.
      id = R.id.textInputEditTextOnboardingPassword;
      TextInputEditText textInputEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (textInputEditText == null) {
        break missingId;
      }

      id = R.id.textInputLayoutOnboardingPassword;
      TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.textViewForgetOnboardingPassword;
      TextView textViewForgetOnboardingPassword = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewForgetOnboardingPassword == null) {
        break missingId;
      }

      id = R.id.textViewTitleInputOnboardingPassword;
      TextView textViewTitleInputOnboardingPassword = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewTitleInputOnboardingPassword == null) {
        break missingId;
      }

      id = R.id.textViewTitleOnboardingPassword;
      TextView textViewTitleOnboardingPassword = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewTitleOnboardingPassword == null) {
        break missingId;
      }

      // All five children were found, and the root must be a ConstraintLayout or the cast throws
      // ClassCastException. The two trailing title texts share a type, so only their argument
      // position tells them apart.
      return new OnboardingPasswordBinding((ConstraintLayout) rootView, textInputEditText,
          textInputLayout, textViewForgetOnboardingPassword, textViewTitleInputOnboardingPassword,
          textViewTitleOnboardingPassword);
    }
    // For example, a missing forgotten-password text leaves id at
    // R.id.textViewForgetOnboardingPassword after two successful checks, and that name ends the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
