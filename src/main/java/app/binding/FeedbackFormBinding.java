/*
 * Binds a form layout with a text field, a save button and a progress bar. bind checks four IDs in
 * order, button first and title last. The constructor keeps three of the four views along with the
 * root.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torvavan.greenacres.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds the feedback form. The title TextView is required by bind() but is not stored;
 * the root is kept for getRoot.
 */
public final class FeedbackFormBinding implements ViewBinding {
  private final View root;

  /** The layout's root view. */
  @NonNull
  @Override
  public View getRoot() {
    return root;
  }


    @NonNull
    public final Button buttonSaveFeedback;

    @NonNull
    public final EditText editTextFeedback;

    @NonNull
    public final ProgressBar progressBarFeedback;

    public FeedbackFormBinding(@NonNull ConstraintLayout constraintLayout, @NonNull Button button, @NonNull EditText editText, @NonNull ProgressBar progressBar, @NonNull TextView textView) {
    this.root = constraintLayout;
        this.buttonSaveFeedback = button;
        this.editTextFeedback = editText;
        this.progressBarFeedback = progressBar;
    }

    /**
     * id tracks the lookup in progress. For example, if the button is found but the EditText is
     * missing, the nesting exits with id equal to R.id.editTextFeedbackForm, the progress bar and
     * title are never looked up, and the exception carries that resource name.
     */
    @NonNull
    public static FeedbackFormBinding bind(@NonNull View view) {
        int id = R.id.buttonSaveFeedbackForm;
        Button button = (Button) ViewBindings.findChildViewById(view, id);
        if (button != null) {
            id = R.id.editTextFeedbackForm;
            EditText editText = (EditText) ViewBindings.findChildViewById(view, id);
            if (editText != null) {
                id = R.id.progressBarFeedbackForm;
                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
                if (progressBar != null) {
                    id = R.id.textViewTitleFeedbackForm;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView != null) {
                        // The cast of view to ConstraintLayout happens only after all four lookups
                        // succeed, so a wrong root type shows up as ClassCastException and not as
                        // the missing-view error.
                        return new FeedbackFormBinding((ConstraintLayout) view, button, editText, progressBar, textView);
                    }
                }
            }
        }
        // getResourceName throws Resources.NotFoundException for an ID unknown to the view's
        // resources; otherwise the message is the fixed prefix followed by the full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
