package api.visitor

/**
 * Takes no argument, so the visitor to delete is not named here.
 */
class VisitorDeleteVisitor(
    private val repository: VisitorRepository
) {
    suspend operator fun invoke() = repository.api.deleteVisitor()
}
