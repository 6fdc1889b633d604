/*
 * Holds the MaterialToolbar of a LinearLayout-rooted screen that also contains an app bar and a
 * FragmentContainerView.
 */
package app.binding;

import android.widget.LinearLayout;

import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class ToolbarFragmentBinding {

  public final MaterialToolbar toolbar;

  public ToolbarFragmentBinding(LinearLayout rootView, AppBarLayout appBar,
      FragmentContainerView fragmentContainerView, MaterialToolbar toolbar) {
    this.toolbar = toolbar;
  }

}
