package network.favorite

import com.torvavan.common.model.favorite.Favorites
import retrofit2.Response

/**
 * Adds the favorites given in the request payload to the visitor's favorites list.
 */
class AddFavoritesCoroutine(
    private val repository: FavoriteRepository,
    private val param: Favorites
) {
    /**
     * The payload is fixed at construction, so each instance always adds the same favorites.
     */
    suspend operator fun invoke(): Response<Void> {
        return repository.apiService.addFavorites(param)
    }
}
