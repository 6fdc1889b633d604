/*
 * Fetches the registered visitor's alerts when invoked; the repository call stays internal, and
 * this class exposes it as a suspend function value.
 */
package network.alert

import com.torvavan.common.model.ApiModel
import com.torvavan.common.model.alert.AlertResponse

internal suspend fun AlertRepository.getAlerts() = this.api.getAlerts()

class GetAlertsCoroutine(private val repository: AlertRepository, unused: Any? = null) :
    suspend () -> retrofit2.Response<ApiModel<List<AlertResponse>>> {
    override suspend fun invoke() = repository.getAlerts()
}
