/*
 * Submits a MonChasseurImmo request, either through the repository's rest helper or as a callable
 * returning the raw Response with no body.
 */
package app.misatix

import com.torvavan.common.model.misatix.MonChasseurImmo

internal suspend fun MisatixRepository.monChasseurImmo(request: MonChasseurImmo) = rest {
  api.monChasseurImmo(request)
}

internal class MonChasseurImmoCoroutine(private val repository: MisatixRepository, private val request: MonChasseurImmo, unused: Any? = null) :
    suspend () -> retrofit2.Response<Void> {
    override suspend fun invoke() = repository.api.monChasseurImmo(request)
}
