/*
 * Wraps posting a new alert as a no-argument suspend function, so the request can be built now and
 * sent later by invoking it.
 */
package network.alert

import com.torvavan.common.model.alert.CreateAlert

internal suspend fun AlertRepository.createAlert(alert: CreateAlert) = this.api.postAlert(alert)

class CreateAlertCoroutine(private val repository: AlertRepository, private val alert: CreateAlert, unused: Any? = null) :
    suspend () -> retrofit2.Response<Void> {
    override suspend fun invoke() = repository.createAlert(alert)
}
