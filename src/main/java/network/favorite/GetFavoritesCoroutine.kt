/*
 * A suspend function object: invoking it fetches the favorites through the repository's
 * FavoriteApi.
 */
package network.favorite

import com.torvavan.common.model.ApiModel
import com.torvavan.common.model.search.SearchResultsResponse
import retrofit2.Response

/**
 * Returns the visitor's saved favorites.
 */
class GetFavoritesCoroutine(private val repository: FavoriteRepository, unused: Any? = null) : suspend () -> retrofit2.Response<ApiModel<SearchResultsResponse>> {
    override suspend fun invoke(): Response<ApiModel<SearchResultsResponse>> {
        // Returns the Response unchecked, so callers must inspect its status and body.
        return repository.apiService.getFavorites()
    }
}
