package network.favorite

import com.torvavan.common.model.ApiModel
import com.torvavan.common.model.search.SearchResultsResponse
import retrofit2.Response

/**
 * Returns the visitor's saved favorites.
 */
class GetFavoritesCoroutine(private val repository: FavoriteRepository) {
    /**
     * Returns the raw Retrofit response, leaving status and body checks to the caller.
     */
    suspend operator fun invoke(): Response<ApiModel<SearchResultsResponse>> {
        return repository.apiService.getFavorites()
    }
}
