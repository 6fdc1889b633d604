package app.misatix

/**
 * Records a lead for the named partner through rest.
 */
internal suspend fun MisatixRepository.logLead(partnerName: String) = rest {
  api.logLead(partnerName)
}
