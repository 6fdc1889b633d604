package network.alert

import com.torvavan.common.model.deeplinking.Criteria

/**
 * Posts criteria to the view-alert path; the response body is void.
 */
internal suspend fun AlertRepository.viewAlert(alert: Criteria) = this.api.viewAlert(alert)
