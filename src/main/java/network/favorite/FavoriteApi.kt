/*
 * Declares Retrofit suspend endpoints that add, list and delete the registered visitor's favorites
 * on one path, told apart by HTTP method.
 */
package network.favorite

import com.torvavan.common.model.ApiModel
import com.torvavan.common.model.favorite.Favorites
import com.torvavan.common.model.search.SearchResultsResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST

interface FavoriteApi {

    @POST("v7.0/visitors/registered/favorites")
    suspend fun addFavorites(@Body favorites: Favorites): Response<Void>

    @GET("v7.0/visitors/registered/favorites")
    suspend fun getFavorites(): Response<ApiModel<SearchResultsResponse>>

    @HTTP(method = "DELETE", path = "v7.0/visitors/registered/favorites", hasBody = true)
    suspend fun deleteFavorites(@Body favorites: Favorites): Response<Void>
}
