package app.binding;

import android.view.View;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Keeps the two TextViews in argument order. The ImageViews are dropped; the root is kept.
 */
public final class TextPairRowBinding implements ViewBinding {
  private final View root;

  /** The layout's root view. */
  @NonNull
  @Override
  public View getRoot() {
    return root;
  }


    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    public TextPairRowBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull TextView textView, @NonNull TextView textView2) {
    this.root = constraintLayout;
        this.titleText = textView;
        this.subtitleText = textView2;
    }
}
