/*
 * Holds direct references to the views of one form layout, so callers can reach its confirm
 * button, two seek bars, two text inputs and four labels without looking them up by id. The
 * constructor receives the views of the layout and keeps the root and these named views in final
 * fields. The root is returned through the ViewBinding contract.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

public final class FormBinding implements ViewBinding {
  /**
   * Declared as View rather than ConstraintLayout, so getRoot returns the wider type even though
   * the constructor requires a ConstraintLayout.
   */
  private final View root;

  /** The layout's root view. */
  @NonNull
  @Override
  public View getRoot() {
    return root;
  }

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final SeekBar firstSeekBar;

  @NonNull
  public final SeekBar secondSeekBar;

  @NonNull
  public final TextInputEditText firstInput;

  @NonNull
  public final TextInputEditText secondInput;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final TextView thirdLabel;

  @NonNull
  public final TextView fourthLabel;

  public FormBinding(@NonNull ConstraintLayout rootView, @NonNull Button confirmButton,
      @NonNull SeekBar firstSeekBar, @NonNull SeekBar secondSeekBar,
      @NonNull TextInputEditText firstInput, @NonNull TextInputEditText secondInput,
      @NonNull TextInputLayout firstInputLayout, @NonNull TextInputLayout secondInputLayout,
      @NonNull TextView labelOne, @NonNull TextView labelTwo, @NonNull TextView firstLabel,
      @NonNull TextView secondLabel, @NonNull TextView labelThree, @NonNull TextView thirdLabel,
      @NonNull TextView labelFour, @NonNull TextView fourthLabel,
      @NonNull View viewLineSeparator) {
    this.root = rootView;
    this.confirmButton = confirmButton;
    this.firstSeekBar = firstSeekBar;
    this.secondSeekBar = secondSeekBar;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.fourthLabel = fourthLabel;
  }
}
