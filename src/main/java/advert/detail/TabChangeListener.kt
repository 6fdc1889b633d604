/*
 * Forwards each tab selection to contactViewModel as the name from tabNames at the tab layout's
 * selected position, so tabNames needs an entry per tab; reselect and unselect do nothing.
 */
package advert.detail

import com.google.android.material.tabs.TabLayout

class TabChangeListener(
    val fragment: AdvertFragment,
    val tabNames: List<String>
) : TabLayout.OnTabSelectedListener {

    override fun onTabReselected(tab: TabLayout.Tab) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        fragment.contactViewModel.selectTab(tabNames[fragment.binding.tabLayout.selectedTabPosition])
    }
}
