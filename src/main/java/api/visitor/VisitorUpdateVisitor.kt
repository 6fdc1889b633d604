/*
 * Invoking sends the captured UpdateVisitor to updateRegisteredVisitor; unlike VisitorGetVisitor,
 * no visitor comes back, only a bodiless response.
 */
package api.visitor

import com.torvavan.common.model.visitor.UpdateVisitor

class VisitorUpdateVisitor(
    private val repository: VisitorRepository,
    private val visitor: UpdateVisitor,
    unused: Any? = null
) : suspend () -> retrofit2.Response<Void> {
    override suspend fun invoke() = repository.api.updateRegisteredVisitor(visitor)
}
