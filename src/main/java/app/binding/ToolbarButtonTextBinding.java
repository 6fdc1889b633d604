/*
 * Keeps a button and a MaterialToolbar of a ConstraintLayout-rooted screen. They come from a
 * constructor that also receives the app bar and five toolbar title text views.
 */
package app.binding;

import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class ToolbarButtonTextBinding {

  public final Button button;

  public final MaterialToolbar toolbar;

  public ToolbarButtonTextBinding(ConstraintLayout rootView, AppBarLayout appBar, Button button,
      MaterialToolbar toolbar, TextView toolbarTitleSections, TextView toolbarTitleAccount,
      TextView toolbarTitleAccountOval, TextView toolbarTitleHelp, TextView toolbarTitleHelpMuted) {
    this.button = button;
    this.toolbar = toolbar;
  }

}
