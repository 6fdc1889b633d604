/*
 * Fetches available service names, either through the repository's rest helper or as a callable
 * returning the raw Retrofit response.
 */
package app.misatix

import com.torvavan.common.model.ApiModel

internal suspend fun MisatixRepository.getAvailableServices() = rest {
  api.getAvailableServices()
}

internal class GetAvailableServicesCoroutine(private val repository: MisatixRepository, unused: Any? = null) :
    suspend () -> retrofit2.Response<ApiModel<List<String>>> {
    override suspend fun invoke() = repository.api.getAvailableServices()
}
