/*
 * Holds an UpdateAlert and sends it as a PUT through the repository's api each time this suspend
 * function object is invoked.
 */
package network.alert

import com.torvavan.common.model.alert.UpdateAlert

internal suspend fun AlertRepository.updateAlert(alert: UpdateAlert) = this.api.updateAlert(alert)

class UpdateAlertCoroutine(private val repository: AlertRepository, private val alert: UpdateAlert, unused: Any? = null) :
    suspend () -> retrofit2.Response<Void> {
    override suspend fun invoke() = repository.updateAlert(alert)
}
