package pager

import androidx.viewpager.widget.ViewPager
import logging.Logger

/** Page listener of the full-screen photo pager: logs the photo shown. */
class BudgetFieldBinder : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        // position is zero-based, so the first photo logs 0.
        Logger.logger.debug("photo shown: $position")
    }
}
