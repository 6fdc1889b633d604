package network.favorite

import com.torvavan.common.model.favorite.Favorites
import retrofit2.Response

/**
 * Removes the favorites given in the request payload from the visitor's favorites list.
 */
class RemoveFavoritesCoroutine(
    private val repository: FavoriteRepository,
    private val param: Favorites
) {
    /**
     * The payload is fixed at construction, so each instance always removes the same favorites.
     */
    suspend operator fun invoke(): Response<Void> {
        return repository.apiService.deleteFavorites(param)
    }
}
