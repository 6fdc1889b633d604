/*
 * Invoking signs in with the captured Password rather than a phone code, yielding the same
 * ApiModel<VisitorResponse> as VisitorSignIn, with status checks left to callers.
 */
package api.visitor

import com.torvavan.common.model.ApiModel
import com.torvavan.common.model.visitor.VisitorResponse

import com.torvavan.common.model.visitor.Password

class VisitorSignInWithPassword(
    private val repository: VisitorRepository,
    private val password: Password,
    unused: Any? = null
) : suspend () -> retrofit2.Response<ApiModel<VisitorResponse>> {
    override suspend fun invoke() = repository.api.signInWithPassword(password)
}
