/*
 * Keeps final references to a button and a MaterialToolbar from a ConstraintLayout-rooted screen.
 * The constructor also receives the app bar and four toolbar title text views.
 */
package app.binding;

import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class ToolbarButtonCoreBinding {

  public final Button button;

  public final MaterialToolbar toolbar;

  public ToolbarButtonCoreBinding(ConstraintLayout rootView, AppBarLayout appBar, Button button,
      MaterialToolbar toolbar, TextView toolbarTitleHome, TextView toolbarTitleHomeOval,
      TextView toolbarTitleSections, TextView toolbarTitleSectionsMuted){
    this.button = button;
    this.toolbar = toolbar;
  }

}
