/*
 * A suspend function object that FavoriteViewModel.fetchFavorites passes to launch. It posts
 * Resource.Loading to favoritesResult, then the repository's favorites result; invoke ignores its
 * scope and just calls run.
 */
package viewmodel

import kotlinx.coroutines.CoroutineScope

import network.Resource
import network.favorite.GetFavoritesCoroutine

class FetchFavoritesCoroutine(private val viewModel: FavoriteViewModel, unused: Any? = null) : suspend (CoroutineScope) -> Unit {

    suspend fun run() {
        viewModel.favoritesResult.postValue(Resource.Loading)
        viewModel.favoritesResult.postValue(
            viewModel.repository.execute(GetFavoritesCoroutine(viewModel.repository))
        )
    }


    override suspend fun invoke(scope: CoroutineScope) = run()
}
