/*
 * Wraps a FragmentStatePagerAdapter and, for two or more pages, puts a copy of the last page in
 * front and a copy of the first page behind, so the count grows by two.
 */
package ui.looping

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * [FragmentStatePagerAdapter] wrapper to enable infinite scrolling. If the underlying
 * adapter contains 1 view or fewer, this const wrapper only returns that
 * view.
 */
class LoopingFragmentStatePagerAdapter(val pagerAdapter: FragmentStatePagerAdapter, fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

  /**
   * With one page or none, no copies are added, so the count stays 1 or 0 and looping is off.
   */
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

  override fun getItem(position: Int): Fragment {
    val c = pagerAdapter.count
    // Shifts by one and wraps the two ends: with 4 real pages, 0 maps to 3 and 5 maps to 0.
    val pos = if (position == 0) (c - 1) else if (position == c + 1) 0 else position - 1
    return pagerAdapter.getItem(pos)
  }
}
