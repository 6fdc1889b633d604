package navigation

import android.view.MenuItem
import com.bratenex.view.index.MainActivity
import com.google.android.material.navigation.NavigationBarView
import com.torvavan.greenacres.R

/**
 * Bottom bar: each item switches MainActivity to its tab. It doesn't call updateBottomNavigation,
 * since setting selectedItemId would fire this listener again.
 */
class NavItemListener(private val activity: MainActivity) : NavigationBarView.OnItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Favorites and account are lazy, so their fragments are built the first time they are
        // selected. An unknown id returns false and the selection stays as it was.
        when (item.itemId) {
            R.id.action_search -> activity.switchFragment(activity.searchFragment)
            R.id.action_favorites -> activity.switchFragment(activity.favoritesFragmentLazy.value)
            R.id.action_alerts -> activity.switchFragment(activity.alertsFragment)
            R.id.action_account -> activity.switchFragment(activity.accountFragmentLazy.value)
            else -> return false
        }
        return true
    }
}
