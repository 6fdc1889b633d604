package api.visitor

import com.torvavan.common.model.visitor.UpdateVisitor

/**
 * Sends the update given at construction, unchanged.
 */
class VisitorUpdateVisitor(
    private val repository: VisitorRepository,
    private val visitor: UpdateVisitor
) {
    suspend operator fun invoke() = repository.api.updateRegisteredVisitor(visitor)
}
