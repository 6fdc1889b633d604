/*
 * Invoking submits the captured phone code to setPasswordWithPhoneCode and returns the
 * VisitorResponse wrapped in ApiModel; each invoke repeats the request.
 */
package api.visitor

import com.torvavan.common.model.ApiModel
import com.torvavan.common.model.visitor.VisitorResponse

import com.torvavan.common.model.visitor.PhoneCode

class VisitorSetPassword(
    private val repository: VisitorRepository,
    private val code: PhoneCode,
    unused: Any? = null
) : suspend () -> retrofit2.Response<ApiModel<VisitorResponse>> {
    override suspend fun invoke() = repository.api.setPasswordWithPhoneCode(code)
}
