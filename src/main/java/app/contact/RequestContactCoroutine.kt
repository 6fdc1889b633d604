package app.contact

import com.torvavan.common.model.contact.RequestContact
import gh.y_2

class RequestContactCoroutine(
    private val repository: ContactRepository,
    private val contact: RequestContact
) {

    /**
     * Each call sends a new request with the contact given at construction.
     */
    suspend fun invoke(): y_2<Void> = repository.api.requestContact(contact)
}
