/*
 * Reacts to favorites LiveData in one of two modes chosen at construction. In GEOLOCATION_TOGGLED
 * mode, each unhandled location event subscribes a nested BUTTON_CLICKED observer to the
 * remove-favorites result. That nested observer removes the owner's selected advert from the list
 * on success and updates the adapter. On error it shows a toast or reloads. Both modes read and
 * change the fragment's selectedPosition, selectedAdvert and adverts list.
 */
package app.favorites.ui

import android.view.View
import androidx.annotation.IntDef
import androidx.lifecycle.Observer
import com.torvavan.greenacres.R
import analytics.tracking.AnalyticsTracker
import app.common.AnalyticsEvent
import timber.log.Timber
import network.Resource
import helpers.AppContextHolder
import helpers.showToast
import viewmodel.Event
import java.io.IOException

internal class FavoritesObserver(
  private val owner: FavoritesListFragment,
  @Mode private val mode: Int
) : Observer<Any?> {

  /**
   * This is lazy, so the nested observer is built only when the first location event arrives. It
   * handles remove results, not location events.
   */
  private val removeResultObserver by lazy { FavoritesObserver(owner, Mode.BUTTON_CLICKED) }

  override fun onChanged(any: Any?) {
    when (mode) {
      Mode.GEOLOCATION_TOGGLED -> {
        // The cast assumes this mode is attached only to an Event<Boolean> source. Both true and
        // false trigger the subscription, and only null content skips it.
        val hasLocationChanged: Boolean? = (any as Event<Boolean>).getContentIfNotHandled()
        hasLocationChanged?.let {
          // The same observer is reused on every location change, so it is attached only once.
          owner.searchViewModel
              .removeFavoritesResult
              .observe(owner.viewLifecycleOwner, removeResultObserver)
        }
      }
      else -> {
        // Any mode other than GEOLOCATION_TOGGLED expects a Resource, and any other value throws a
        // ClassCastException here.
        val result = any as Resource<*>
        val logger = Timber.Forest
        logger.d("observer favoritesRemove")
        if (result is Resource.Success<*>) {
          // Without a selected position, a success changes nothing, not even the list.
          owner.selectedPosition?.let { position ->
                owner.advertListViewModel.adverts.remove(owner.selectedAdvert)
                owner.viewAdapter.notifyItemRemoved(position)
                owner.viewAdapter.notifyItemRangeChanged(
                    position,
                    owner.advertListViewModel.adverts.size
                )

                logger.d("remove favorite shouldNotifyViewPager ${owner.selectedAdvert?.price}")
                AnalyticsTracker.trackEvent(
                    AnalyticsEvent.DELETE_FAVORITE,
                    AnalyticsTracker.createAdvertBundle(owner.selectedAdvert)
                )
                // Once the last favorite is removed, the empty view is shown and the tablet
                // refresh is skipped.
                if (owner.advertListViewModel.adverts.isEmpty()) {
                  owner.showNoFavorites()
                } else if (owner.isAdded && AppContextHolder.isTablet(owner)) {
                  // the detail pane beside the list exists on tablets only
                  owner.parentFavoritesFragment.showListFragment()
                }
              }
        } else if (result is Resource.Error) {
          // A network IOException only shows the offline message and never triggers a reload.
          if (result.exception is IOException) {
            owner.showToast(owner.getString(R.string.veuillez_vous_connecter_au_réseau_pour_supprimer_un_favori))
          } else {
            // Other errors reload the whole list when the Resource asks for a retry, and otherwise
            // show a server-error toast.
            if (result.shouldRetry()) {
              owner.reloadFavorites()
            } else {
              owner.showToast(owner.getString(R.string.un_problème_est_survenu_lors_de_accès_au_serveur))
            }
          }
        }
      }
    }
  }

  /**
   * This annotation is separate from ViewClickListener.Mode, even though the numbers match.
   */
  @IntDef(Mode.GEOLOCATION_TOGGLED, Mode.BUTTON_CLICKED)
  @Retention(AnnotationRetention.SOURCE)
  internal annotation class Mode {
    companion object {
      const val GEOLOCATION_TOGGLED = 0
      const val BUTTON_CLICKED = 1
    }
  }
}
