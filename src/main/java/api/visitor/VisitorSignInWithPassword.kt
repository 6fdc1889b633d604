package api.visitor

import com.torvavan.common.model.visitor.Password

/**
 * Signs in with the password given at construction.
 */
class VisitorSignInWithPassword(
    private val repository: VisitorRepository,
    private val password: Password
) {
    suspend operator fun invoke() = repository.api.signInWithPassword(password)
}
