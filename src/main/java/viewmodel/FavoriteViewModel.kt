/*
 * Adds, removes and loads favorites through a favorite repository on a Dispatchers.Default
 * coroutine scope, and publishes the results through LiveData. Add and remove each post the
 * repository's Resource and then a one-shot Event(true), so a screen can react once to completion.
 * Loading is handed to FetchFavoritesCoroutine, which reads repository and favoritesResult from
 * this model.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.torvavan.common.model.ApiModel
import com.torvavan.common.model.favorite.Favorites
import com.torvavan.common.model.search.SearchResultsResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import network.Resource
import network.favorite.AddFavoritesCoroutine
import network.favorite.FavoriteRepository
import network.favorite.RemoveFavoritesCoroutine
import app.network.http.ApiServices as ServiceLocator

class FavoriteViewModel : ViewModel() {

    private val job = Job()
    val scope = CoroutineScope(job + Dispatchers.Default)

    val repository: FavoriteRepository

    val addFavoritesResult = MutableLiveData<Resource<Void>>()
    val addFavoritesDone = MutableLiveData<Event<Boolean>>()
    val favoritesResult = MutableLiveData<Resource<ApiModel<SearchResultsResponse>>>()
    val removeFavoritesResult = MutableLiveData<Resource<Void>>()
    val removeFavoritesDone = MutableLiveData<Event<Boolean>>()

    init {
        repository = FavoriteRepository(api = ServiceLocator.favoriteService)
    }

    fun fetchAddFavorites(favorites: Favorites) {
        scope.launch {
            addFavoritesResult.postValue(
                repository.execute(AddFavoritesCoroutine(repository, favorites))
            )
            // Posted after the result whatever its outcome; the Event wrapper keeps the completion
            // signal from being handled twice.
            addFavoritesDone.postValue(Event(true))
        }
    }

    fun fetchRemoveFavorites(favorites: Favorites) {
        scope.launch {
            removeFavoritesResult.postValue(
                repository.execute(RemoveFavoritesCoroutine(repository, favorites))
            )
            removeFavoritesDone.postValue(Event(true))
        }
    }

    /**
     * Returns the launched Job. The launch block is a FetchFavoritesCoroutine instance, which
     * receives this scope and calls its own run.
     */
    fun fetchFavorites() = scope.launch(block = FetchFavoritesCoroutine(this))
}
