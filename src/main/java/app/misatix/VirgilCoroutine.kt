package app.misatix

import com.torvavan.common.model.misatix.Virgil

/**
 * Sends the Virgil body through rest; the reply has no body.
 */
internal suspend fun MisatixRepository.virgil(virgil: Virgil) = rest {
  api.virgil(virgil)
}
