/*
 * Gives final references to eight buttons and a text view of a ConstraintLayout-rooted layout,
 * fixed at construction.
 */
package app.binding;

import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ButtonGridBinding {

  public final Button buttonOne;

  public final Button buttonTwo;

  public final Button buttonThree;

  public final Button buttonFour;

  public final Button buttonFive;

  public final Button buttonSix;

  public final Button buttonSeven;

  public final Button buttonEight;

  public final TextView textView;

  /**
   * Buttons are matched by position: the second argument becomes buttonOne and the ninth becomes
   * buttonEight. Reordering the eight Button arguments still compiles, but it points the fields at
   * the wrong views.
   */
  public ButtonGridBinding(ConstraintLayout rootView, Button buttonOne, Button buttonTwo,
      Button buttonThree, Button buttonFour, Button buttonFive, Button buttonSix, Button buttonSeven,
      Button buttonEight, FloatingActionButton fabHelp, TextView textView) {
    this.buttonOne = buttonOne;
    this.buttonTwo = buttonTwo;
    this.buttonThree = buttonThree;
    this.buttonFour = buttonFour;
    this.buttonFive = buttonFive;
    this.buttonSix = buttonSix;
    this.buttonSeven = buttonSeven;
    this.buttonEight = buttonEight;
    this.textView = textView;
  }

}
