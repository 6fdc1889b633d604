/*
 * Implements ViewBinding for a layout whose root is a TextView; bind wraps the inflated view
 * without looking up any children.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class TextPairBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView labelText;

  /**
   * The root of item_location is the label itself, so both arguments are the same view.
   */
  public TextPairBinding(@NonNull TextView textViewFirst, @NonNull TextView textView) {
    this.rootView = textViewFirst;
    this.labelText = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TextPairBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so a null view is rejected here with a
    // NullPointerException whose message is "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A view that is not a TextView fails this cast with a ClassCastException.
    TextView textView = (TextView) rootView;
    return new TextPairBinding(textView, textView);
  }
}
