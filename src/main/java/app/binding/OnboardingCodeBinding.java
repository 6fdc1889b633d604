/*
 * Binds a code-entry onboarding screen: a pin view, a checkbox inside its own ConstraintLayout
 * with a label, and texts for instructions, errors, info, resend and title. bind resolves all nine
 * children in a fixed order. If each exists, it passes them, with the root cast to
 * ConstraintLayout, into the constructor, which stores every one in a public final field. The
 * first missing child instead ends the search with a NullPointerException naming its resource.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chaos.view.PinView;
import com.torvavan.greenacres.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class OnboardingCodeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkBoxCodeOnboarding;

  /**
   * A second ConstraintLayout found beneath the root, so it is a different object from rootView
   * despite sharing its type.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutCheckBoxCodeOnboarding;

  @NonNull
  public final PinView pinViewOnboardingCode;

  @NonNull
  public final TextView textViewCheckBoxCodeOnboarding;

  @NonNull
  public final TextView textViewCodeInstructions;

  @NonNull
  public final TextView textViewErrorCode;

  @NonNull
  public final TextView textViewInfoOnboardingCode;

  @NonNull
  public final TextView textViewResendCode;

  @NonNull
  public final TextView textViewTitleOnboardingCode;

  /**
   * Parameter names are shorter than the field names they fill. The mapping is one to one, in
   * field declaration order.
   */
  public OnboardingCodeBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkBoxCode,
                               @NonNull ConstraintLayout checkBoxLayout, @NonNull PinView pinViewCode,
                               @NonNull TextView textViewCheckBoxCode, @NonNull TextView textViewCodeInstructions,
                               @NonNull TextView textViewErrorCode,
                               @NonNull TextView textViewInfoCode, @NonNull TextView textViewResendCode,
                               @NonNull TextView textViewTitleCode) {
    this.rootView = rootView;
    this.checkBoxCodeOnboarding = checkBoxCode;
    this.constraintLayoutCheckBoxCodeOnboarding = checkBoxLayout;
    this.pinViewOnboardingCode = pinViewCode;
    this.textViewCheckBoxCodeOnboarding = textViewCheckBoxCode;
    this.textViewCodeInstructions = textViewCodeInstructions;
    this.textViewErrorCode = textViewErrorCode;
    this.textViewInfoOnboardingCode = textViewInfoCode;
    this.textViewResendCode = textViewResendCode;
    this.textViewTitleOnboardingCode = textViewTitleCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingCodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order of checks matches the constructor's parameter order, so the reported id is the
    // earliest missing one in that sequence.
    missingId: {
      id = R.id.checkBoxCodeOnboarding;
      CheckBox checkBoxCode = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkBoxCode == null) {
        break missingId;
      }

      id = R.id.constraintLayoutCheckBoxCodeOnboarding;
      // If a view with this id exists but is not a ConstraintLayout, the cast throws
      // ClassCastException instead of taking the break.
      ConstraintLayout checkBoxLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (checkBoxLayout == null) {
        break missingId;
      }

      id = R.id.pinViewOnboardingCode;
      PinView pinViewCode = (PinView) ViewBindings.findChildViewById(rootView, id);
      if (pinViewCode == null) {
        break missingId;
      }

      id = R.id.textViewCheckBoxCodeOnboarding;
      TextView textViewCheckBoxCode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewCheckBoxCode == null) {
        break missingId;
      }

      id = R.id.textViewCodeInstructions;
      TextView textViewCodeInstructions = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewCodeInstructions == null) {
        break missingId;
      }

      id = R.id.textViewErrorCode;
      TextView textViewErrorCode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewErrorCode == null) {
        break missingId;
      }

      id = R.id.textViewInfoOnboardingCode;
      TextView textViewInfoCode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewInfoCode == null) {
        break missingId;
      }

      id = R.id.textViewResendCode;
      TextView textViewResendCode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewResendCode == null) {
        break missingId;
      }

      id = R.id.textViewTitleOnboardingCode;
      TextView textViewTitleCode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewTitleCode == null) {
        break missingId;
      }

      // Six of these arguments are TextViews in a row, so their position here is the only thing
      // tying each one to its field. Keep this order in step with the constructor.
      return new OnboardingCodeBinding((ConstraintLayout) rootView, checkBoxCode, checkBoxLayout,
          pinViewCode, textViewCheckBoxCode, textViewCodeInstructions, textViewErrorCode, textViewInfoCode, textViewResendCode,
          textViewTitleCode);
    }
    // For example, a layout without the resend text passes the first seven checks, leaves id at
    // R.id.textViewResendCode, and reports that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
