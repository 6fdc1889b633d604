package api.visitor

/**
 * Takes no argument and returns whatever the api gives for viewed adverts.
 */
class VisitorGetViewedAdverts(
    private val repository: VisitorRepository
) {
    suspend operator fun invoke() = repository.api.getViewedAdverts()
}
