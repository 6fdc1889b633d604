package network.alert

/**
 * Gives back the whole Response; an unwrapped list is never returned.
 */
internal suspend fun AlertRepository.getAlerts() = this.api.getAlerts()
