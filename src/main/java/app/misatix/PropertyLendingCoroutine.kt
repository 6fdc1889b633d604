package app.misatix

import com.torvavan.common.model.misatix.LendingBody

/**
 * Posts the lending body through rest and returns its wrapped result.
 */
internal suspend fun MisatixRepository.propertyLending(body: LendingBody) = rest {
  api.propertyLending(body)
}
