/*
 * Invoking requests a confirmation code for the captured phone; the Retrofit response carries no
 * body.
 */
package api.visitor

import com.torvavan.common.model.visitor.Phone

class VisitorRequestPhoneCode(
    private val repository: VisitorRepository,
    private val phone: Phone,
    unused: Any? = null
) : suspend () -> retrofit2.Response<Void> {
    override suspend fun invoke() = repository.api.requestPhoneConfirmationCode(phone)
}
