/*
 * Posts a Virgil body, either through the repository's rest helper or as a callable returning the
 * raw Response.
 */
package app.misatix

import com.torvavan.common.model.misatix.Virgil

internal suspend fun MisatixRepository.virgil(virgil: Virgil) = rest {
  api.virgil(virgil)
}

internal class VirgilCoroutine(private val repository: MisatixRepository, private val virgil: Virgil, unused: Any? = null) :
    suspend () -> retrofit2.Response<Void> {
    override suspend fun invoke() = repository.api.virgil(virgil)
}
