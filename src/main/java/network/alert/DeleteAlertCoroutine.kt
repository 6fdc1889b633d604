package network.alert

import com.torvavan.common.model.deeplinking.Criteria

/**
 * Passes the criteria as the DELETE request body, unchanged.
 */
internal suspend fun AlertRepository.deleteAlert(alert: Criteria) = this.api.deleteAlert(alert)
