/*
 * Invoking sends the captured VisitorUtm to addVisitorUtm; the Retrofit response carries no body.
 */
package api.visitor

import com.torvavan.common.model.visitor.VisitorUtm

class VisitorUpdateUtm(
    private val repository: VisitorRepository,
    private val utm: VisitorUtm,
    unused: Any? = null
) : suspend () -> retrofit2.Response<Void> {
    override suspend fun invoke() = repository.api.addVisitorUtm(utm)
}
