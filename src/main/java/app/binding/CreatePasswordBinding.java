/*
 * Ties together a create-password layout built on a ConstraintLayout: a pin view, a material text
 * field with its layout, and status, resend and title texts. bind also requires two step images
 * and two more texts to be present. It checks eleven child ids in a fixed order and stops at the
 * first missing one, raising a NullPointerException that names it. Otherwise the constructor
 * stores the root twice, once as the View returned by getRoot and once as the public
 * ConstraintLayout rootView, together with the views it exposes.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chaos.view.PinView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.torvavan.greenacres.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class CreatePasswordBinding implements ViewBinding {
  /**
   * Same object as rootView, since both are set from the constructor's first argument. getRoot
   * returns it typed as View.
   */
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
  public final PinView pinView;

  @NonNull
  public final TextInputEditText textInputEditText;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final TextView textViewErrorCodePassword;

  @NonNull
  public final TextView textViewResendCodePassword;

  @NonNull
  public final TextView textViewStepOneCreatePassword;

  @NonNull
  public final TextView textViewTitleOnboardingCreatePassword;

  /**
   * Every argument is expected non-null. bind only calls this after each of its lookups succeeded.
   */
  public CreatePasswordBinding(@NonNull ConstraintLayout rootView,
                               @NonNull ImageView imageViewStepOneCreatePassword,
                               @NonNull ImageView imageViewStepTwoCreatePassword,
                               @NonNull PinView pinView,
                               @NonNull TextInputEditText textInputEditText,
                               @NonNull TextInputLayout textInputLayout,
                               @NonNull TextView textViewErrorCodePassword,
                               @NonNull TextView textViewResendCodePassword,
                               @NonNull TextView textViewStepOneCreatePassword,
                               @NonNull TextView textViewStepTwoCreatePassword,
                               @NonNull TextView textViewTitleInputCreatePassword,
                               @NonNull TextView textViewTitleOnboardingCreatePassword) {
    this.root = rootView;
    this.rootView = rootView;
    this.pinView = pinView;
    this.textInputEditText = textInputEditText;
    this.textInputLayout = textInputLayout;
    this.textViewErrorCodePassword = textViewErrorCodePassword;
    this.textViewResendCodePassword = textViewResendCodePassword;
    this.textViewStepOneCreatePassword = textViewStepOneCreatePassword;
    this.textViewTitleOnboardingCreatePassword = textViewTitleOnboardingCreatePassword;
  }

  /**
   * Expects the root of the inflated create-password layout. The ids are searched beneath that
   * root.
   */
  @NonNull
  public static CreatePasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Views are checked in the order the constructor takes them. So the reported id is the
    // earliest missing one in that order, even if later ones are missing too.
    missingId: {
      id = R.id.imageViewStepOneCreatePassword;
      ImageView imageViewStepOneCreatePassword = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewStepOneCreatePassword == null) {
        break missingId;
      }

      id = R.id.imageViewStepTwoCreatePassword;
      ImageView imageViewStepTwoCreatePassword = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewStepTwoCreatePassword == null) {
        break missingId;
      }

      // The pin view and the text input views are looked up under ids that differ from their field
      // names. Renaming an id in the layout means changing it here, not the field.
      id = R.id.pinViewOnboardingCreatePassword;
      PinView pinView = (PinView) ViewBindings.findChildViewById(rootView, id);
      if (pinView == null) {
        break missingId;
      }

      id = R.id.textInputEditTextCreatePassword;
      TextInputEditText textInputEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (textInputEditText == null) {
        break missingId;
      }

      id = R.id.textInputLayoutCreatePassword;
      TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.textViewErrorCodePassword;
      TextView textViewErrorCodePassword = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewErrorCodePassword == null) {
        break missingId;
      }

      id = R.id.textViewResendCodePassword;
      TextView textViewResendCodePassword = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewResendCodePassword == null) {
        break missingId;
      }

      id = R.id.textViewStepOneCreatePassword;
      TextView textViewStepOneCreatePassword = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewStepOneCreatePassword == null) {
        break missingId;
      }

      id = R.id.textViewStepTwoCreatePassword;
      TextView textViewStepTwoCreatePassword = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewStepTwoCreatePassword == null) {
        break missingId;
      }

      id = R.id.textViewTitleInputCreatePassword;
      TextView textViewTitleInputCreatePassword = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewTitleInputCreatePassword == null) {
        break missingId;
      }

      id = R.id.textViewTitleOnboardingCreatePassword;
      TextView textViewTitleOnboardingCreatePassword = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewTitleOnboardingCreatePassword == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order exactly. Several neighbours
      // share the TextView type, so a swap would still compile but wire the wrong views to the
      // fields.
      return new CreatePasswordBinding((ConstraintLayout) rootView, imageViewStepOneCreatePassword,
          imageViewStepTwoCreatePassword, pinView, textInputEditText, textInputLayout,
          textViewErrorCodePassword, textViewResendCodePassword, textViewStepOneCreatePassword,
          textViewStepTwoCreatePassword, textViewTitleInputCreatePassword,
          textViewTitleOnboardingCreatePassword);
    }
    // Only reached by a break. For example, if the resend text is absent, id still equals
    // R.id.textViewResendCodePassword, so the exception names that entry rather than any view
    // checked later.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
