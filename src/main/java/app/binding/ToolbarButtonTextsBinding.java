/*
 * Implements ViewBinding for a ConstraintLayout-rooted screen with a toolbar, exposing a button
 * and the MaterialToolbar as final fields. The root is kept privately and returned from getRoot;
 * the constructor sets all three once.
 */
package app.binding;

import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class ToolbarButtonTextsBinding implements androidx.viewbinding.ViewBinding {
  private final ConstraintLayout root;

  public final Button button;

  public final MaterialToolbar toolbar;

  public ToolbarButtonTextsBinding(ConstraintLayout rootView, AppBarLayout appBar, Button button,
      MaterialToolbar toolbar, TextView toolbarTitle, TextView toolbarTitleOval, TextView toolbarTitle2,
      TextView toolbarTitleMuted2, TextView toolbarTitle3) {
    this.root = rootView;
    this.button = button;
    this.toolbar = toolbar;
  }

  /**
   * Returns the rootView argument stored at construction.
   */
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }
}
