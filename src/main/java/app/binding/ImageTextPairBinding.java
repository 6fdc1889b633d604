package app.binding;

import android.view.View;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * The second of the three ImageViews becomes iconImage. The first and third are dropped; the root is
 * kept for getRoot.
 */
public final class ImageTextPairBinding implements ViewBinding {
  private final View root;

  /** The layout's root view. */
  @NonNull
  @Override
  public View getRoot() {
    return root;
  }


    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    public ImageTextPairBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull TextView textView, @NonNull TextView textView2) {
    this.root = constraintLayout;
        // Uses imageView2 on purpose, so passing the images in a different order changes which
        // icon is exposed.
        this.iconImage = imageView2;
        this.titleText = textView;
        this.subtitleText = textView2;
    }
}
