package app.binding;

import android.view.View;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Keeps the two text views and the root; the tvLoading argument is not stored.
 */
public final class TwoTextBinding implements ViewBinding {
  private final View root;

  /** The layout's root view. */
  @NonNull
  @Override
  public View getRoot() {
    return root;
  }

  @NonNull
  public final TextView textViewFirst;

  @NonNull
  public final TextView textViewSecond;

  public TwoTextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textViewFirst,
                        @NonNull TextView textViewSecond, @NonNull TextView tvLoading) {
    this.root = rootView;
    this.textViewFirst = textViewFirst;
    this.textViewSecond = textViewSecond;
  }
}
