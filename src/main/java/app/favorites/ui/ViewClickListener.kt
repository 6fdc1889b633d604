/*
 * Handles taps on the favorites screen in one of two modes. GEOLOCATION_TOGGLED reloads the
 * favorites, and any other mode asks the hosting MainActivity to switch its bottom navigation to
 * the listing fragment.
 */
package app.favorites.ui

import advert.list.ListingMainFragment
import android.view.View
import androidx.annotation.IntDef
import com.bratenex.view.index.MainActivity

internal class ViewClickListener(
  private val owner: FavoritesListFragment,
  @Mode private val mode: Int
) : View.OnClickListener {

  override fun onClick(ignored: View) {
    // The tapped view is ignored, and only the mode chosen at construction decides the action. The
    // cast throws if the host activity is not MainActivity.
    when (mode) {
      Mode.GEOLOCATION_TOGGLED -> {
        owner.reloadFavorites()
      }
      else -> {
       (owner.activity as MainActivity).updateBottomNavigation(ListingMainFragment::class.simpleName)
      }
    }
  }

  @IntDef(Mode.GEOLOCATION_TOGGLED, Mode.BUTTON_CLICKED)
  @Retention(AnnotationRetention.SOURCE)
  internal annotation class Mode {
    companion object {
      const val GEOLOCATION_TOGGLED = 0
      const val BUTTON_CLICKED = 1
    }
  }
}
