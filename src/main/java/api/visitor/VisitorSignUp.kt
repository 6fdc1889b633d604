package api.visitor

import com.torvavan.common.model.visitor.PhoneSignUp

/**
 * Sends the sign-up data given at construction, unchanged.
 */
class VisitorSignUp(
    private val repository: VisitorRepository,
    private val signUp: PhoneSignUp
) {
    suspend operator fun invoke() = repository.api.signUp(signUp)
}
