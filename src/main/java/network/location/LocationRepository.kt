/*
 * Passes calls straight through to LocationApi: each suspend method forwards its arguments
 * unchanged and returns the raw Retrofit Response, so status checks and error handling stay with
 * callers.
 */
package network.location

import com.torvavan.common.model.location.LocationBody
import com.torvavan.common.model.location.RadiusBody
import network.BaseRepository

class LocationRepository(private val api: LocationApi) : BaseRepository() {

    suspend fun getActiveCountries(cultureId: String) = api.getActiveCountries(cultureId)

    /**
     * The city argument is passed as the search request body to searchLocations.
     */
    suspend fun getLocations(countryId: String, city: LocationBody) =
        api.searchLocations(countryId, city)

    suspend fun getLocationsByIds(countryId: String, ids: List<String?>?) =
        api.getLocationsByIds(countryId, ids)

    suspend fun getLocationsInRadius(radiusBody: RadiusBody) = api.getLocationsInRadius(radiusBody)

}
