package api.visitor

import com.torvavan.common.model.visitor.PhoneCode

/**
 * Signs in with the phone code given at construction.
 */
class VisitorSignIn(
    private val repository: VisitorRepository,
    private val code: PhoneCode
) {
    suspend operator fun invoke() = repository.api.signInWithPhoneCode(code)
}
