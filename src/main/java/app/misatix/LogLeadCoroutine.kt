/*
 * Logs a lead for a partner, either through the repository's rest helper or as a callable.
 */
package app.misatix

internal suspend fun MisatixRepository.logLead(partnerName: String) = rest {
  api.logLead(partnerName)
}

internal class LogLeadCoroutine(private val repository: MisatixRepository, private val partnerName: String?, unused: Any? = null) :
    suspend () -> retrofit2.Response<Void> {
    /**
     * A null partnerName is sent as an empty path segment.
     */
    override suspend fun invoke() = repository.api.logLead(partnerName.orEmpty())
}
