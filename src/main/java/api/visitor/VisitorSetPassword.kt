package api.visitor

import com.torvavan.common.model.visitor.PhoneCode

/**
 * Sets the password with the phone code given at construction.
 */
class VisitorSetPassword(
    private val repository: VisitorRepository,
    private val code: PhoneCode
) {
    suspend operator fun invoke() = repository.api.setPasswordWithPhoneCode(code)
}
