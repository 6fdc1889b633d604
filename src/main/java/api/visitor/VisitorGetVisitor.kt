package api.visitor

/**
 * Takes no argument and asks the api for the registered visitor.
 */
class VisitorGetVisitor(
    private val repository: VisitorRepository
) {
    suspend operator fun invoke() = repository.api.getRegisteredVisitor()
}
