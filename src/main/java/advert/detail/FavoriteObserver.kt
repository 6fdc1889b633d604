/*
 * Reacts to the favorite add and remove flows of an AdvertFragment's view models. An observer of
 * kind 0 receives a one-shot Event, then registers a kind 1 observer on addFavoritesResult. Kind 1
 * and every other kind read a Resource result. On Success2 they update mainViewModel.adverts, the
 * favorite button icon and isAdvertLoaded, then send an analytics event. On Error they show a
 * message: one string for an IOException, and a generic string for any other error not yet
 * handled.
 */
package advert.detail

import analytics.tracking.AnalyticsTracker
import androidx.lifecycle.Observer
import app.common.AnalyticsEvent
import com.torvavan.greenacres.R
import com.bratenex.view.index.MainActivity
import helpers.AppContextHolder
import java.io.IOException
import androidx.appcompat.content.res.AppCompatResources
import logging.Logger
import network.Resource
import viewmodel.Event

/**
 * Favorite observers of [fragment]: [kind] 0 waits for the add trigger and then
 * observes the add result, 1 handles the add result, any other value the remove result.
 */
class FavoriteObserver(
    val fragment: AdvertFragment,
    val kind: Int
) : Observer<Any?> {

    override fun onChanged(any: Any?) {
        when (kind) {
            // The let block runs only when the event yields non-null content, so an event already
            // consumed does nothing; a content of true or false both lead to the registration.
            0 -> ((any as Event<*>?)!!.getContentIfNotHandled() as Boolean?)?.let {
                // Observes with the view lifecycle owner, so the observer is dropped when the
                // fragment's view is destroyed. An observer already registered keeps handling
                // later results, so no second one is added.
                if (!fragment.messageViewModel.addFavoritesResult.hasObservers()) {
                    fragment.messageViewModel.addFavoritesResult.observe(fragment.viewLifecycleOwner, FavoriteObserver(fragment, 1))
                }
            }
            1 -> {
                // A null or loading result matches neither branch below, so nothing changes.
                val resource = any as Resource<*>?
                Logger.instance.log("favorite add observer")
                if (resource is Resource.Success2) {
                    (fragment.activity as MainActivity).setBadgeVisible(R.id.action_favorites, true)
                    // mainViewModel.adverts mirrors the favorites, so the advert is added here and
                    // removed in the remove branch; a null advert skips the add.
                    fragment.advert?.let { fragment.mainViewModel.adverts.add(it) }
                    fragment.binding.favoriteButton.setImageDrawable(AppCompatResources.getDrawable(fragment.requireContext(), R.drawable.ic_favorites_full))
                    // isAdvertLoaded tracks the favorite state here: true after an add, false after
                    // a remove.
                    fragment.isAdvertLoaded = true
                    // The analytics bundle is built after the state update, from the same
                    // fragment.advert.
                    AnalyticsTracker.defaultInstance.trackEvent(AnalyticsEvent.ADD_TO_FAVORITES, AnalyticsTracker.defaultInstance.createAdvertBundle(fragment.advert))
                } else if (resource is Resource.Error) {
                    if ((resource as Resource.Error?)!!.exception is IOException) {
                        fragment.getString(R.string.veuillez_vous_connecter_au_réseau_pour_ajouter_un_favori)?.let {
                            AppContextHolder.showMessage(fragment, it)
                        }
                    } else if (!resource.isHandled()) {
                            AppContextHolder.showMessage(fragment, fragment.getString(R.string.un_problème_est_survenu_lors_de_accès_au_serveur)
                            )
                    }
                }
            }
            else -> {
                // Reached for any kind other than 0 and 1, with the same Resource handling as the
                // add branch.
                val resource2 = any as Resource<*>?
                Logger.instance.log("favorite remove observer")
                if (resource2 is Resource.Success2) {
                    // Unlike the add branch, remove is called even when advert is null.
                    fragment.mainViewModel.adverts.remove(fragment.advert)
                    fragment.binding.favoriteButton.setImageDrawable(AppCompatResources.getDrawable(fragment.requireContext(), R.drawable.ic_favorites_empty))
                    // Set to false so later logic sees the advert as no longer a favorite.
                    fragment.isAdvertLoaded = false
                    AnalyticsTracker.defaultInstance.trackEvent(AnalyticsEvent.DELETE_FAVORITE, AnalyticsTracker.defaultInstance.createAdvertBundle(fragment.advert))
                } else if (resource2 is Resource.Error) {
                    if ((resource2 as Resource.Error?)!!.exception is IOException) {
                        fragment.getString(R.string.veuillez_vous_connecter_au_réseau_pour_supprimer_un_favori)?.let {
                            AppContextHolder.showMessage(fragment, it)
                        }
                    } else if (!resource2.isHandled()) {
                        AppContextHolder.showMessage(fragment, fragment.getString(R.string.un_problème_est_survenu_lors_de_accès_au_serveur)
                            )
                    }
                }
            }
        }
    }
}
