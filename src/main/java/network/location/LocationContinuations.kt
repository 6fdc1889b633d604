/*
 * Each class captures a LocationRepository and the arguments of one location request. It exposes
 * that request as a parameterless suspend function returning the Retrofit Response, which is the
 * shape BaseRepository's execute accepts. The request is sent only when invoke is called, and
 * again on each call.
 */
package network.location

import com.torvavan.common.model.ApiModel
import com.torvavan.common.model.location.Country
import com.torvavan.common.model.location.Location
import com.torvavan.common.model.location.LocationBody
import com.torvavan.common.model.location.LocationResponse
import com.torvavan.common.model.location.RadiusBody
import retrofit2.Response

/** Use cases of LocationViewModel, each run through the repository's execute. */
class LocationsContinuation(private val repository: LocationRepository, private val countryId: String,
    private val body: LocationBody, unused: Any? = null) : suspend () -> Response<ApiModel<LocationResponse>> {
    override suspend fun invoke() = repository.getLocations(countryId, body)
}

/**
 * ids is passed on as given, including a null list and null entries.
 */
class LocationsByIdsContinuation(private val repository: LocationRepository, private val countryId: String,
    private val ids: List<String?>?, unused: Any? = null) : suspend () -> Response<ApiModel<LocationResponse>> {
    override suspend fun invoke() = repository.getLocationsByIds(countryId, ids)
}

/**
 * The radius search takes only a body, with no country id.
 */
class RadiusLocationsContinuation(private val repository: LocationRepository, private val body: RadiusBody,
    unused: Any? = null) : suspend () -> Response<ApiModel<List<Location>>> {
    override suspend fun invoke() = repository.getLocationsInRadius(body)
}

class ActiveCountriesContinuation(private val repository: LocationRepository, private val cultureId: String,
    unused: Any? = null) : suspend () -> Response<ApiModel<List<Country>>> {
    override suspend fun invoke() = repository.getActiveCountries(cultureId)
}
