/*
 * Invoking calls the api's deleteVisitor with no arguments, returning a bodiless response.
 */
package api.visitor

class VisitorDeleteVisitor(
    private val repository: VisitorRepository,
    unused: Any? = null
) : suspend () -> retrofit2.Response<Void> {
    override suspend fun invoke() = repository.api.deleteVisitor()
}
