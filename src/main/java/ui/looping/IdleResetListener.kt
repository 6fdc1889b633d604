package ui.looping

import androidx.viewpager.widget.ViewPager
import com.bratenex.view.looping.LoopingViewPagerFixed

/**
 * Passes the current item of the [LoopingViewPagerFixed] back to it whenever
 * scrolling becomes idle.
 */
class IdleResetListener(val viewPager: LoopingViewPagerFixed) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageScrollStateChanged(state: Int) {
        // Acts only once scrolling has settled, never during a drag or a settle animation.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            viewPager.handleLoopPageChange(viewPager.getSuperCurrentItem())
        }
    }
}
