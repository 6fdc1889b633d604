/*
 * Declares the Retrofit POST endpoint that sends deep-link Criteria and returns the decoded search
 * configuration wrapped in ApiModel.
 */
package deeplink

import com.torvavan.common.model.ApiModel
import com.torvavan.common.model.deeplinking.Criteria
import com.torvavan.common.model.search.SearchConfigurationModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface DeepLinkingApi {

    @POST("v7.0/deeplinking/decodesearch")
    suspend fun decodeSearch(@Body criteria: Criteria): Response<ApiModel<SearchConfigurationModel>>

}
