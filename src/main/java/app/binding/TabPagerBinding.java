/*
 * Holds a floating action button, a TabLayout and a ViewPager2 of a ConstraintLayout-rooted screen
 * that also has an app bar and a toolbar.
 */
package app.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public final class TabPagerBinding {

  public final FloatingActionButton floatingActionButton;

  public final TabLayout tabLayout;

  public final ViewPager2 viewPager;

  /**
   * floatingActionButton is filled from the addSearch argument; tabLayout and viewPager take the
   * arguments of the same name.
   */
  public TabPagerBinding(ConstraintLayout rootView, AppBarLayout appBar, FloatingActionButton addSearch, MaterialToolbar toolbar, TabLayout tabLayout, ViewPager2 viewPager) {

    this.floatingActionButton = addSearch;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }
}
