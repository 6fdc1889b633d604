package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

/**
 * The binding of the content that ToolbarContainerBinding includes below its toolbar; nothing
 * looks up a view inside it, so it holds only its root.
 */
public final class ContentBinding implements ViewBinding {
  /**
   * No child view is bound here, so the included layout can change without touching this class.
   */
  private final View root;

  public ContentBinding(@NonNull View root) {
    // root must be the top view of the included layout.
    this.root = root;
  }

  /** The layout's root view. */
  @NonNull
  @Override
  public View getRoot() {
    return root;
  }
}
