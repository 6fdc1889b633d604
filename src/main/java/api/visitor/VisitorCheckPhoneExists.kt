package api.visitor

import com.torvavan.common.model.visitor.Phone

/**
 * The phone is fixed at construction, so each call checks that same number.
 */
class VisitorCheckPhoneExists(
    private val repository: VisitorRepository,
    private val phone: Phone
) {
    suspend operator fun invoke() = repository.api.checkPhoneExists(phone)
}
