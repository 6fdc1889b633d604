/*
 * Holds the root ConstraintLayout and a button of a layout that also has an app bar, a toolbar and
 * a fragment container, as final fields assigned in the constructor.
 */
package app.binding;

import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class ButtonToolbarBinding {

  public final ConstraintLayout rootView;

  public final Button button;

  public ButtonToolbarBinding(ConstraintLayout rootView, AppBarLayout appBar, Button button,
      FragmentContainerView container, MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.button = button;
  }

}
