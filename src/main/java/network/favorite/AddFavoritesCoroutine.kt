package network.favorite

import com.torvavan.common.model.favorite.Favorites
import retrofit2.Response

/**
 * Adds the favorites given in the request payload to the visitor's favorites list.
 */
class AddFavoritesCoroutine(
    private val repository: FavoriteRepository,
    private val param: Favorites,
    unused: Any? = null
) : suspend () -> retrofit2.Response<Void> {
    /**
     * The payload is fixed at construction, so each instance always adds the same favorites.
     */
    override suspend fun invoke(): Response<Void> {
        return repository.apiService.addFavorites(param)
    }
}
