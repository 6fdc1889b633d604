package app.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Keeps the two text views only; the root and tvLoading arguments are not stored.
 */
public final class TwoTextBinding implements ViewBinding {
  @NonNull
  public final TextView textViewFirst;

  @NonNull
  public final TextView textViewSecond;

  public TwoTextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textViewFirst,
                        @NonNull TextView textViewSecond, @NonNull TextView tvLoading) {
    this.textViewFirst = textViewFirst;
    this.textViewSecond = textViewSecond;
  }
}
