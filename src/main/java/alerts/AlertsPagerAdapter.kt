/*
 * Supplies ViewPager2 pages: index 0 gets AlertsFragment and every other index gets
 * AlertsFragment2. Each page receives its index under "ARG_POSITION", and the page count is fixed
 * when the adapter is constructed.
 */
package alerts

import analytics.tracking.AppHelpers.pairsToBundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class AlertsPagerAdapter(fragment: Fragment, private val itemCount: Int) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = itemCount

    override fun createFragment(position: Int): Fragment {
        val fragment = if (position == 0)  AlertsFragment().apply {
            arguments = pairsToBundle("ARG_POSITION" to position)
        } else {AlertsFragment2().apply {
            arguments = pairsToBundle("ARG_POSITION" to position)
        } }
        return fragment
    }
}
