package app.binding;

import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;

/**
 * Keeps only the two buttons; the root, guideline and tvLoading arguments are accepted but not
 * stored, so they cannot be reached through this object.
 */
public final class DualButtonBinding implements ViewBinding {
  @NonNull
  public final Button buttonOne;

  @NonNull
  public final Button buttonTwo;

  public DualButtonBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonOne,
                           @NonNull Button buttonTwo, @NonNull Guideline guideline,
                           @NonNull TextView tvLoading) {
    this.buttonOne = buttonOne;
    this.buttonTwo = buttonTwo;
  }
}
