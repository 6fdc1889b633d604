package availableapiversions

import com.torvavan.common.model.ApiModel
import network.BaseRepository
import retrofit2.Response
import retrofit2.http.GET

/**
 * Lists the API versions the backend serves.
 */
interface AvailableApiVersionsService {

    @GET("v7.0/availableapiversions")
    suspend fun getAvailableApiVersions(): Response<ApiModel<List<String>?>>
}

class AvailableApiVersionsRepository(val api: AvailableApiVersionsService) : BaseRepository()

/**
 * Use case: reads the served API versions.
 */
class AvailableApiVersionsFetch(private val repository: AvailableApiVersionsRepository, unused: Any? = null) :
    suspend () -> Response<ApiModel<List<String>?>> {
    override suspend fun invoke() = repository.api.getAvailableApiVersions()
}
