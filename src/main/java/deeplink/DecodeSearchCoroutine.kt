/*
 * A parameterless suspend call returning the Retrofit Response, the shape
 * BaseRepository.safeApiCall accepts.
 */
package deeplink

import com.torvavan.common.model.ApiModel
import com.torvavan.common.model.deeplinking.Criteria
import com.torvavan.common.model.search.SearchConfigurationModel
import retrofit2.Response

/** Use case: decodes the search stored under criteria. */
class DecodeSearchCoroutine(private val repository: DeepLinkingRepository, private val criteria: Criteria, unused: Any? = null) :
    suspend () -> Response<ApiModel<SearchConfigurationModel>> {
    /**
     * No request is sent until invoke runs, and each invoke sends a new one.
     */
    override suspend fun invoke() = repository.api.decodeSearch(criteria)
}
