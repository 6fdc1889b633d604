/*
 * Declares the advert endpoints as suspend Retrofit calls. Each result is wrapped in Response, so
 * callers can check the HTTP status before reading the ApiModel body. Paths carry the advert id,
 * and cultureId travels as a query parameter on the detail and visit calls.
 */
package advert

import com.torvavan.common.model.ApiModel
import com.torvavan.common.model.advert.Advert
import com.torvavan.common.model.advert.AdvertPopularityStats
import com.torvavan.common.model.search.SearchConfigurationModel
import com.torvavan.common.model.search.SearchResultsResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit service for adverts: search (pageNumber and pageSize travel inside the search
 * configuration), one advert, its popularity and the visit tag.
 */
interface AdvertService {

    @POST("v7.0/adverts/search")
    suspend fun searchAdverts(@Body searchConfiguration: SearchConfigurationModel): Response<ApiModel<SearchResultsResponse>>

    @GET("v7.0/adverts/{id}")
    suspend fun getAdvert(@Path("id") id: String, @Query("cultureId") cultureId: String): Response<ApiModel<Advert>>

    @GET("v7.0/adverts/{id}/popularity")
    suspend fun getAdvertPopularity(@Path("id") id: String): Response<ApiModel<AdvertPopularityStats>>

    /**
     * Returns Response<Void> because only the status matters here; there is no body to read.
     */
    @POST("v7.0/adverts/{id}/visit")
    suspend fun tagVisit(@Path("id") id: String, @Query("cultureId") cultureId: String): Response<Void>
}
