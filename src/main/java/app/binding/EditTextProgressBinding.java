package app.binding;

import android.view.View;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Keeps the button, edit text and progress bar, and the root; the tvLoader passed in is not stored.
 */
public final class EditTextProgressBinding implements ViewBinding {
  private final View root;

  /** The layout's root view. */
  @NonNull
  @Override
  public View getRoot() {
    return root;
  }

  @NonNull
  public final Button button;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ProgressBar progressBar;

  public EditTextProgressBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
                                 @NonNull EditText editText, @NonNull ProgressBar progressBar,
                                 @NonNull TextView tvLoader) {
    this.root = rootView;
    this.button = button;
    this.editText = editText;
    this.progressBar = progressBar;
  }
}
