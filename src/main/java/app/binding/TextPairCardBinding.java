package app.binding;

import android.view.View;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Keeps the two TextViews. Both ImageViews are accepted but discarded; the root is kept.
 */
public final class TextPairCardBinding implements ViewBinding {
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

    public TextPairCardBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull TextView textView, @NonNull TextView textView2) {
    this.root = constraintLayout;
        this.titleText = textView;
        this.subtitleText = textView2;
    }
}
