/*
 * Holds a ConstraintLayout root and one button. bind looks up the button and a text view with
 * View.findViewById and passes them to the constructor.
 */
package app.binding;

import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class SingleButtonBinding2 implements ViewBinding {
  private final ConstraintLayout root;
  @NonNull
  public final Button button;

  public SingleButtonBinding2(@NonNull ConstraintLayout rootView, @NonNull Button button,
                              @NonNull TextView previousQuestion) {
    this.root = rootView;
    this.button = button;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /** Binds layout/fragment_twilio_feedback_success.xml. */
  public static SingleButtonBinding2 bind(android.view.View view) {
    // Lookups are not null-checked, so a missing child arrives in the constructor as null. A root
    // that is not a ConstraintLayout fails the cast.
    return new SingleButtonBinding2((ConstraintLayout) view, (Button) view.findViewById(com.torvavan.greenacres.R.id.button), (TextView) view.findViewById(com.torvavan.greenacres.R.id.previousQuestion));
  }
}
