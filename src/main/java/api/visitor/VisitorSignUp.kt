/*
 * Invoking sends the captured PhoneSignUp to the api's signUp, returning a bodiless Retrofit
 * response.
 */
package api.visitor

import com.torvavan.common.model.visitor.PhoneSignUp

class VisitorSignUp(
    private val repository: VisitorRepository,
    private val signUp: PhoneSignUp,
    unused: Any? = null
) : suspend () -> retrofit2.Response<Void> {
    override suspend fun invoke() = repository.api.signUp(signUp)
}
