/*
 * Holds the MaterialToolbar of a LinearLayout-rooted screen that also has an app bar and a
 * fragment container, set once in the constructor.
 */
package app.binding;

import android.widget.LinearLayout;

import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class ToolbarBinding {

  public final MaterialToolbar toolbar;

  public ToolbarBinding(LinearLayout rootView, AppBarLayout appBar, FragmentContainerView container,
      MaterialToolbar toolbar) {
    this.toolbar = toolbar;
  }

}
