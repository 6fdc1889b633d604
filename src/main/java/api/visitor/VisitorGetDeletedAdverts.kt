package api.visitor

/**
 * Takes no argument and returns whatever the api gives for deleted adverts.
 */
class VisitorGetDeletedAdverts(
    private val repository: VisitorRepository
) {
    suspend operator fun invoke() = repository.api.getDeletedAdverts()
}
