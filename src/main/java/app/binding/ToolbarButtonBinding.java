/*
 * Holds a button and a MaterialToolbar of a ConstraintLayout-rooted screen. Its constructor also
 * takes the app bar and four toolbar title text views.
 */
package app.binding;

import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class ToolbarButtonBinding {

  public final Button button;

  public final MaterialToolbar toolbar;

  public ToolbarButtonBinding(ConstraintLayout rootView, AppBarLayout appBar, Button button,
      MaterialToolbar toolbar, TextView toolbarTitle, TextView toolbarTitleMuted, TextView toolbarTitle2,
      TextView toolbarTitleMuted2) {
    this.button = button;
    this.toolbar = toolbar;
  }

}
