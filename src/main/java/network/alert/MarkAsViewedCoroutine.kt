package network.alert

import com.torvavan.common.model.alert.MarkAsViewed

/**
 * Sends a PATCH; the result carries no body, only its status.
 */
internal suspend fun AlertRepository.markAsViewed(alert: MarkAsViewed) = this.api.markAsViewed(alert)
