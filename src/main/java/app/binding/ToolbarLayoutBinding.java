/*
 * Holds a MaterialToolbar from a LinearLayout-rooted layout with an app bar and a fragment
 * container view.
 */
package app.binding;

import android.widget.LinearLayout;

import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class ToolbarLayoutBinding {

  public final MaterialToolbar toolbar;

  public ToolbarLayoutBinding(LinearLayout rootView, AppBarLayout appBar, FragmentContainerView containerView, MaterialToolbar toolbar) {
    this.toolbar = toolbar;
  }

}
