/*
 * Converts wrapper positions from the ViewPager into real positions before passing them to the
 * delegate listener. The adapter is fetched on every call, and a null adapter counts as zero
 * pages.
 */
package ui.looping

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

/**
 * [ViewPager.OnPageChangeListener] wrapper to handle conversion between an
 * underlying [PagerAdapter] and a [LoopingPagerAdapter].
 */
class LoopingPageChangeListener(val delegateListener: ViewPager.OnPageChangeListener, val adapterProvider: () -> PagerAdapter?) : ViewPager.OnPageChangeListener {

  override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    var adapter: PagerAdapter? = adapterProvider()
    val c = adapter?.count ?: 0
    val pos = if (position == 0) (c - 1) else if (position == c + 1) 0 else position - 1
    var newOffset: Float = 0f
    val lastItemPosition = if (adapter == null) 0 else adapter.count - 1
    // When the mapped page is the last real one and the scroll is partway, the delegate gets
    // position 0 and a rescaled offset. With 3 pages at position 3 and offset 0.4, it gets 0 and
    // (1 - 0.4) * 2 = 1.2.
    val isLastItem = (pos == lastItemPosition && positionOffset != 0f)
    val newPosition = if (isLastItem) 0 else calculateStandardPosition(position, adapter)
    newOffset = if (isLastItem) (1  - positionOffset) * lastItemPosition.toFloat() else positionOffset
    delegateListener.onPageScrolled(newPosition, newOffset, positionOffsetPixels)
  }

  override fun onPageScrollStateChanged(state: Int) {
    delegateListener.onPageScrollStateChanged(state)
  }

  override fun onPageSelected(position: Int) {
    delegateListener.onPageSelected(calculateStandardPosition(position, adapterProvider()))
  }

  /**
   * With a null adapter the count is 0, so position 0 maps to -1 and position 1 maps to 0.
   */
  private fun calculateStandardPosition(position: Int, adapter: PagerAdapter?): Int {
    val c = adapter?.count ?: 0
    return if (position == 0) (c - 1) else if (position == c + 1) 0 else position - 1
  }
}
