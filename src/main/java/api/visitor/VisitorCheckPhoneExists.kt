/*
 * Captures a phone at construction and, on each invoke, asks the repository's api whether it
 * exists, returning the raw Retrofit response.
 */
package api.visitor

import com.torvavan.common.model.ApiModel
import com.torvavan.common.model.visitor.PhoneExists

import com.torvavan.common.model.visitor.Phone

class VisitorCheckPhoneExists(
    private val repository: VisitorRepository,
    private val phone: Phone,
    unused: Any? = null
) : suspend () -> retrofit2.Response<ApiModel<PhoneExists>> {
    override suspend fun invoke() = repository.api.checkPhoneExists(phone)
}
