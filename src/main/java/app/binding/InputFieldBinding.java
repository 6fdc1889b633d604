/*
 * Holds a button, an image view, and a text input with its layout from a ConstraintLayout-rooted
 * form, all fixed at construction.
 */
package app.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class InputFieldBinding {
  public final Button button;

  public final ImageView imageView;

  public final TextInputEditText textInputEditText;

  public final TextInputLayout textInputLayout;

  /**
   * Field names differ from argument names: imageView comes from backArrow, textInputEditText from
   * textInput, and textInputLayout from textInputConfirm.
   */
  public InputFieldBinding(ConstraintLayout rootView, Button button, ImageView backArrow,
      TextInputEditText textInput, TextInputLayout textInputConfirm, TextView textUse8, TextView textPitch,
      TextView textPassword) {
    this.button = button;
    this.imageView = backArrow;
    this.textInputEditText = textInput;
    this.textInputLayout = textInputConfirm;
  }

}
