/*
 * Wraps a PagerAdapter for endless scrolling by adding, for two or more pages, a copy of the last
 * page before the first and a copy of the first page after the last. Item creation, removal and
 * titles map wrapper positions back to real ones. Update, state and view checks go straight to the
 * wrapped adapter.
 */
package ui.looping

import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * [PagerAdapter] wrapper to enable infinite scrolling. If the underlying
 * adapter contains 1 view or fewer, this const wrapper only returns that
 * view.
 */
class LoopingPagerAdapter(val pagerAdapter: PagerAdapter) : PagerAdapter() {

  /**
   * Uses the same mapping as instantiateItem, so the wrapped adapter destroys the item at the
   * index where it created it.
   */
  override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
    val c = pagerAdapter.count
    val pos = if (position == 0) (c - 1) else if (position == c + 1) 0 else position - 1
    pagerAdapter.destroyItem(container, pos, `object`)
    return
  }

  override fun startUpdate(container: ViewGroup) {
    pagerAdapter.startUpdate(container)
    return
  }

  override fun getCount(): Int {
    val c = pagerAdapter.count
    if (c > 1)
      return c + 2
    else
      return c
  }

  override fun getItemPosition(`object`: Any): Int {
    return pagerAdapter.getItemPosition(`object`)
  }

  override fun getPageTitle(position: Int): CharSequence? {
    val c = pagerAdapter.count
    val pos = if (position == 0) (c - 1) else if (position == c + 1) 0 else position - 1
    return pagerAdapter.getPageTitle(pos)
  }

  override fun getPageWidth(position: Int): Float {
    return pagerAdapter.getPageWidth(position)
  }

  /**
   * With 3 real pages the wrapper has 5: position 0 builds real page 2, position 4 builds page 0,
   * and positions 1 to 3 build pages 0 to 2.
   */
  override fun instantiateItem(container: ViewGroup, position: Int): Any {
    val c = pagerAdapter.count
    val pos = if (position == 0) (c - 1) else if (position == c + 1) 0 else position - 1
    return pagerAdapter.instantiateItem(container, pos)
  }

  override fun isViewFromObject(view: View, `object`: Any): Boolean {
    return pagerAdapter.isViewFromObject(view, `object`)
  }

  override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
    pagerAdapter.restoreState(state, loader)
    return
  }

  override fun saveState(): Parcelable? {
    return pagerAdapter.saveState()
  }

  override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
    pagerAdapter.setPrimaryItem(container, position, `object`)
    return
  }

  override fun finishUpdate(container: ViewGroup) {
    pagerAdapter.finishUpdate(container)
    return
  }
}
