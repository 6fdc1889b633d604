package network.favorite

import com.torvavan.common.model.favorite.Favorites
import retrofit2.Response

/**
 * Removes the favorites given in the request payload from the visitor's favorites list.
 */
class RemoveFavoritesCoroutine(
    private val repository: FavoriteRepository,
    private val param: Favorites,
    unused: Any? = null
) : suspend () -> retrofit2.Response<Void> {
    /**
     * The payload is fixed at construction, so each instance always removes the same favorites.
     */
    override suspend fun invoke(): Response<Void> {
        return repository.apiService.deleteFavorites(param)
    }
}
