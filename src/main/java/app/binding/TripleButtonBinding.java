/*
 * Holds a ConstraintLayout root and three buttons handed in by the caller. There is no bind
 * method, so the views must be found before the constructor is called.
 */
package app.binding;

import android.view.View;

import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Keeps the three buttons and the root; the tvLoading argument is dropped after construction.
 */
public final class TripleButtonBinding implements ViewBinding {
  /**
   * Typed as View so getRoot can return it directly.
   */
  private final View root;

  /** The layout's root view. */
  @NonNull
  @Override
  public View getRoot() {
    return root;
  }

  @NonNull
  public final Button buttonOne;

  @NonNull
  public final Button buttonTwo;

  @NonNull
  public final Button buttonThree;

  public TripleButtonBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonOne,
                             @NonNull Button buttonTwo, @NonNull Button buttonThree,
                             @NonNull TextView tvLoading) {
    this.root = rootView;
    this.buttonOne = buttonOne;
    this.buttonTwo = buttonTwo;
    this.buttonThree = buttonThree;
  }
}
