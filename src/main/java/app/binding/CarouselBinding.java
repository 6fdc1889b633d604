/*
 * Holds the views of a pager screen as final fields set once: three image buttons, a looping view
 * pager, a ScrollingPagerIndicator and the root ConstraintLayout.
 */
package app.binding;

import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bratenex.view.looping.LoopingViewPagerFixed;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public final class CarouselBinding {

  public final ConstraintLayout rootView;

  public final ImageButton imageButtonFirst;

  public final ImageButton imageButtonSecond;

  public final ImageButton imageButtonThird;

  public final ScrollingPagerIndicator pagerIndicator;

  public final LoopingViewPagerFixed viewPager;

  /**
   * The pager comes before the indicator among the arguments but is declared after it as a field;
   * assignment goes by name, so the two orders need not match.
   */
  public CarouselBinding(ConstraintLayout rootView, ImageButton imageButtonFirst,
      ImageButton imageButtonSecond, ImageButton imageButtonThird, LoopingViewPagerFixed viewPager,
      ScrollingPagerIndicator pagerIndicator) {
    this.rootView = rootView;
    this.imageButtonFirst = imageButtonFirst;
    this.imageButtonSecond = imageButtonSecond;
    this.imageButtonThird = imageButtonThird;
    this.viewPager = viewPager;
    this.pagerIndicator = pagerIndicator;
  }

}
