/*
 * Wraps a FragmentPagerAdapter and, when it has two or more pages, adds one page at each end.
 * Wrapper position 0 shows the last real fragment and position count + 1 shows the first.
 */
package ui.looping

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * [FragmentPagerAdapter] wrapper to enable infinite scrolling. If the underlying
 * adapter contains 1 view or fewer, this const wrapper only returns that
 * view.
 */
class LoopingFragmentPagerAdapter(val pagerAdapter: FragmentPagerAdapter, fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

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
    return pagerAdapter.getPageTitle(position)
  }

  override fun getPageWidth(position: Int): Float {
    return pagerAdapter.getPageWidth(position)
  }

  /**
   * Ids come from the wrapper position, so an edge copy and the real page it repeats get different
   * ids.
   */
  override fun getItemId(position: Int): Long{
    return position.toLong()
  }

  override fun getItem(position: Int): Fragment {
    val c = pagerAdapter.count
    // With 3 real pages, wrapper position 0 maps to 2, 4 maps to 0, and 2 maps to 1.
    val pos = if (position == 0) (c - 1) else if (position == c + 1) 0 else position - 1
    return pagerAdapter.getItem(pos)
  }
}
