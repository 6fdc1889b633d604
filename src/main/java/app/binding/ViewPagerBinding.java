/*
 * Holds a ViewPager taken from the second constructor argument.
 */
package app.binding;

import androidx.viewpager.widget.ViewPager;

public final class ViewPagerBinding {
  public final ViewPager viewPager;

  public ViewPagerBinding(ViewPager rootView, ViewPager viewPager) {
    this.viewPager = viewPager;
  }

}
