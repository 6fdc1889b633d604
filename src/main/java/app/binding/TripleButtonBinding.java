package app.binding;

import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Keeps the three buttons only; the root and tvLoading arguments are dropped after construction.
 */
public final class TripleButtonBinding implements ViewBinding {
  @NonNull
  public final Button buttonOne;

  @NonNull
  public final Button buttonTwo;

  @NonNull
  public final Button buttonThree;

  public TripleButtonBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonOne,
                             @NonNull Button buttonTwo, @NonNull Button buttonThree,
                             @NonNull TextView tvLoading) {
    this.buttonOne = buttonOne;
    this.buttonTwo = buttonTwo;
    this.buttonThree = buttonThree;
  }
}
