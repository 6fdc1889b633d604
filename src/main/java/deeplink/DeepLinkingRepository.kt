/*
 * Exposes the decode-search endpoint through BaseRepository's safeApiCall wrapper.
 */
package deeplink

import com.torvavan.common.model.deeplinking.Criteria
import network.BaseRepository

class DeepLinkingRepository(val api: DeepLinkingApi) : BaseRepository() {

    suspend fun getDecodeSearch(criteria: Criteria) = safeApiCall { api.decodeSearch(criteria) }
}
