/*
 * Declares the Retrofit suspend endpoints for location search, active countries, cities within a
 * radius and lookup by id. Each returns Response<ApiModel<...>>, so callers see the HTTP status
 * before reading the body, and each fills its path segments from the matching @Path argument.
 */
package network.location

import com.torvavan.common.model.ApiModel
import com.torvavan.common.model.location.Country
import com.torvavan.common.model.location.Location
import com.torvavan.common.model.location.LocationBody
import com.torvavan.common.model.location.LocationResponse
import com.torvavan.common.model.location.RadiusBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface LocationApi {

    @POST(value = "v7.0/locations/{countryId}/search")
    suspend fun searchLocations(
        @Path("countryId") countryId: String, @Body locationBody: LocationBody
    ): Response<ApiModel<LocationResponse>>

    @GET(value = "v7.0/locations/{cultureId}/activeCountries")
    suspend fun getActiveCountries(
        @Path("cultureId") cultureId: String
    ): Response<ApiModel<List<Country>>>

    @POST(value = "v7.0/locations/searchcitiesinradius")
    suspend fun getLocationsInRadius(
        @Body radiusBody: RadiusBody
    ): Response<ApiModel<List<Location>>>

    /**
     * The id list is sent as the request body, and its type allows a null list or null entries.
     */
    @POST(value = "v7.0/locations/{countryId}/bylocationsids")
    suspend fun getLocationsByIds(
        @Path("countryId") countryId: String, @Body ids: List<String?>?
    ): Response<ApiModel<LocationResponse>>

}
