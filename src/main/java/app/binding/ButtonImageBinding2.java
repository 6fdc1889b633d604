package app.binding;

import android.view.View;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Keeps the button and the first ImageView. The second ImageView and both TextViews are not
 * kept; the root is kept for getRoot.
 */
public final class ButtonImageBinding2 implements ViewBinding {
  private final View root;

  /** The layout's root view. */
  @NonNull
  @Override
  public View getRoot() {
    return root;
  }


    @NonNull
    public final Button actionButton;

    @NonNull
    public final ImageView iconImage;

    public ButtonImageBinding2(@NonNull ConstraintLayout constraintLayout, @NonNull Button button, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull TextView textView, @NonNull TextView textView2) {
    this.root = constraintLayout;
        this.actionButton = button;
        this.iconImage = imageView;
    }
}
