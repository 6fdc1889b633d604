package app.binding;

import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Stores only the button; the root and previousQuestion arguments are dropped.
 */
public final class SingleButtonBinding2 implements ViewBinding {
  @NonNull
  public final Button button;

  public SingleButtonBinding2(@NonNull ConstraintLayout rootView, @NonNull Button button,
                              @NonNull TextView previousQuestion) {
    this.button = button;
  }
}
