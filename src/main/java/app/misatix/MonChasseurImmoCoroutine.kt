package app.misatix

import com.torvavan.common.model.misatix.MonChasseurImmo

/**
 * Sends the request through rest; the reply has no body.
 */
internal suspend fun MisatixRepository.monChasseurImmo(request: MonChasseurImmo) = rest {
  api.monChasseurImmo(request)
}
