/*
 * Turns a MarkAsViewed body into a deferred PATCH call: the request is sent only when the object
 * is invoked, once per invocation.
 */
package network.alert

import com.torvavan.common.model.alert.MarkAsViewed

internal suspend fun AlertRepository.markAsViewed(alert: MarkAsViewed) = this.api.markAsViewed(alert)

class MarkAsViewedCoroutine(private val repository: AlertRepository, private val alert: MarkAsViewed, unused: Any? = null) :
    suspend () -> retrofit2.Response<Void> {
    override suspend fun invoke() = repository.markAsViewed(alert)
}
