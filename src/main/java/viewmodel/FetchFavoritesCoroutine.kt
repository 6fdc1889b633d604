package viewmodel

import tb.Resource
import network.favorite.GetFavoritesCoroutine

class FetchFavoritesCoroutine(private val viewModel: FavoriteViewModel) {

    suspend fun run() {
        // Loading is posted first; since postValue coalesces values, an observer may see only the
        // final result.
        viewModel.favoritesResult.postValue(Resource.Loading)
        viewModel.favoritesResult.postValue(
            viewModel.repository.execute(GetFavoritesCoroutine(viewModel.repository))
        )
    }

}
