/*
 * Invoking fetches the deleted-advert list of strings, wrapped in ApiModel, as a raw Retrofit
 * response.
 */
package api.visitor

import com.torvavan.common.model.ApiModel

class VisitorGetDeletedAdverts(
    private val repository: VisitorRepository,
    unused: Any? = null
) : suspend () -> retrofit2.Response<ApiModel<List<String>>> {
    override suspend fun invoke() = repository.api.getDeletedAdverts()
}
