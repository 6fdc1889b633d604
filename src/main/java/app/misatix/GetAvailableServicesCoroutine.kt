package app.misatix

/**
 * Calls run through BaseRepository.rest.
 */
internal suspend fun MisatixRepository.getAvailableServices() = rest {
  api.getAvailableServices()
}
