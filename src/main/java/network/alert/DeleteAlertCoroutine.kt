/*
 * Packages deleting the alerts matched by a Criteria body into an object that sends the DELETE
 * request when invoked.
 */
package network.alert

import com.torvavan.common.model.deeplinking.Criteria

internal suspend fun AlertRepository.deleteAlert(alert: Criteria) = this.api.deleteAlert(alert)

class DeleteAlertCoroutine(private val repository: AlertRepository, private val alert: Criteria, unused: Any? = null) :
    suspend () -> retrofit2.Response<Void> {
    override suspend fun invoke() = repository.deleteAlert(alert)
}
