/*
 * Sends the view-alert POST with the given Criteria when invoked, returning the raw Response for
 * the caller to check.
 */
package network.alert

import com.torvavan.common.model.deeplinking.Criteria

internal suspend fun AlertRepository.viewAlert(alert: Criteria) = this.api.viewAlert(alert)

class ViewAlertCoroutine(private val repository: AlertRepository, private val alert: Criteria, unused: Any? = null) :
    suspend () -> retrofit2.Response<Void> {
    override suspend fun invoke() = repository.viewAlert(alert)
}
