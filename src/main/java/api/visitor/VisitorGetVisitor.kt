/*
 * Invoking fetches the registered visitor as ApiModel<Visitor>, leaving status and body checks to
 * callers.
 */
package api.visitor

import com.torvavan.common.model.ApiModel
import com.torvavan.common.model.visitor.Visitor

class VisitorGetVisitor(
    private val repository: VisitorRepository,
    unused: Any? = null
) : suspend () -> retrofit2.Response<ApiModel<Visitor>> {
    override suspend fun invoke() = repository.api.getRegisteredVisitor()
}
