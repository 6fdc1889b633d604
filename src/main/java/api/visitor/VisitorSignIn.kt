/*
 * Invoking submits the captured phone code to signInWithPhoneCode, returning
 * ApiModel<VisitorResponse>; it shares its input and result types with VisitorSetPassword.
 */
package api.visitor

import com.torvavan.common.model.ApiModel
import com.torvavan.common.model.visitor.VisitorResponse

import com.torvavan.common.model.visitor.PhoneCode

class VisitorSignIn(
    private val repository: VisitorRepository,
    private val code: PhoneCode,
    unused: Any? = null
) : suspend () -> retrofit2.Response<ApiModel<VisitorResponse>> {
    override suspend fun invoke() = repository.api.signInWithPhoneCode(code)
}
