/*
 * Binds an error screen rooted in a ConstraintLayout with two buttons, an image, a message text
 * and a title text. bind resolves the five children in that order and stops at the first null,
 * turning it into a NullPointerException that carries the missing resource name. Otherwise every
 * view is exposed through a public final field, and getRoot returns the same root typed as View.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torvavan.greenacres.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ErrorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button buttonBisError;

  @NonNull
  public final Button buttonError;

  @NonNull
  public final ImageView imageViewError;

  @NonNull
  public final TextView textViewError;

  @NonNull
  public final TextView textViewErrorTitle;

  public ErrorBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonBisError,
                      @NonNull Button buttonError, @NonNull ImageView imageViewError,
                      @NonNull TextView textViewError, @NonNull TextView textViewErrorTitle) {
    this.rootView = rootView;
    this.buttonBisError = buttonBisError;
    this.buttonError = buttonError;
    this.imageViewError = imageViewError;
    this.textViewError = textViewError;
    this.textViewErrorTitle = textViewErrorTitle;
  }

  /**
   * Expects the root of the inflated error layout. A root of another type than ConstraintLayout
   * fails with ClassCastException at the final step, after all five lookups.
   */
  @NonNull
  public static ErrorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.buttonBisError;
      Button buttonBisError = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonBisError == null) {
        break missingId;
      }

      id = R.id.buttonError;
      Button buttonError = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonError == null) {
        break missingId;
      }

      id = R.id.imageViewError;
      ImageView imageViewError = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewError == null) {
        break missingId;
      }

      id = R.id.textViewError;
      TextView textViewError = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewError == null) {
        break missingId;
      }

      id = R.id.textViewErrorTitle;
      TextView textViewErrorTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewErrorTitle == null) {
        break missingId;
      }

      return new ErrorBinding((ConstraintLayout) rootView, buttonBisError, buttonError, imageViewError, textViewError, textViewErrorTitle);
    }
    // For example, with only the title text missing, the four earlier checks pass, id ends as
    // R.id.textViewErrorTitle, and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }


    /**
     * Returns the same ConstraintLayout held in the public rootView field, so callers may use
     * either.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
