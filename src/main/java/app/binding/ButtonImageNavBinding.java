/*
 * Exposes the root ConstraintLayout, a button, an image view and the nested CreatePasswordBinding
 * of an included layout as final fields set once by the constructor.
 */
package app.binding;

import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ButtonImageNavBinding {

  public final ConstraintLayout rootView;

  public final Button button;

  public final ImageView imageView;

  public final CreatePasswordBinding createPassword;

  public ButtonImageNavBinding(ConstraintLayout rootView, Button button, ImageView imageView,
      CreatePasswordBinding createPassword) {
    this.rootView = rootView;
    this.button = button;
    this.imageView = imageView;
    this.createPassword = createPassword;
  }

}
