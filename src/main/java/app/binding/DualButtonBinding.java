/*
 * Holds a ConstraintLayout root and two buttons. bind looks each child up with View.findViewById
 * and passes the results straight to the constructor, which keeps the root and both buttons.
 */
package app.binding;

import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;

public final class DualButtonBinding implements ViewBinding {
  private final ConstraintLayout root;
  @NonNull
  public final Button buttonOne;

  @NonNull
  public final Button buttonTwo;

  public DualButtonBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonOne,
                           @NonNull Button buttonTwo, @NonNull Guideline guideline,
                           @NonNull TextView tvLoading) {
    this.root = rootView;
    this.buttonOne = buttonOne;
    this.buttonTwo = buttonTwo;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /** Binds layout/fragment_twilio_feedback.xml. */
  public static DualButtonBinding bind(android.view.View view) {
    // findViewById results are not null-checked, so a missing child reaches the constructor as
    // null. A root of another type than ConstraintLayout fails the cast with ClassCastException.
    return new DualButtonBinding((ConstraintLayout) view, (Button) view.findViewById(com.torvavan.greenacres.R.id.buttonOne), (Button) view.findViewById(com.torvavan.greenacres.R.id.buttonTwo), (androidx.constraintlayout.widget.Guideline) view.findViewById(com.torvavan.greenacres.R.id.guideline), (TextView) view.findViewById(com.torvavan.greenacres.R.id.tvLoading));
  }
}
