/*
 * Sends a swipe analytics event for each advert the pager lands on. When a listing pager reaches
 * its last advert and no request is pending, it asks the fragment's factory to load the next
 * results page. Index errors from an outdated list are logged, not thrown.
 */
package advert.detail

import analytics.tracking.AnalyticsTracker
import analytics.tracking.ListingSource
import androidx.viewpager.widget.ViewPager
import app.common.AnalyticsEvent
import logging.Logger

class AdvertPageChangeListener(val fragment: AdvertViewPagerFragment) : ViewPager.SimpleOnPageChangeListener() {
  override fun onPageSelected(position: Int) {
    with(AdvertViewPagerFragment.Factory) {
      if (!fragment.adverts.isEmpty())
        try {
          AnalyticsTracker.defaultInstance.trackEvent(AnalyticsEvent.SWIPE, AnalyticsTracker.defaultInstance.createAdvertBundle(fragment.adverts[position]))

          // The last advert is found by equality with the current one. A false result from
          // loadMoreIfNeeded leaves the flag clear, so the check runs again on the next landing.
          if (fragment.listType == ListingSource.LISTING && fragment.adverts.last() == fragment.adverts[position] && !fragment.loadMoreChecked) fragment.loadMoreChecked = loadMoreIfNeeded(fragment)
        } catch (e: IndexOutOfBoundsException) {
          Logger.error(e, "onPageSelected() -> IndexOutOfBoundsException")
        }
    }
  }
}
