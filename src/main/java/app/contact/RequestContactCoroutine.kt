/*
 * A suspend function object that, when invoked, sends the stored contact through the repository's
 * API and returns the Retrofit response.
 */
package app.contact

import com.torvavan.common.model.contact.RequestContact
import retrofit2.Response as y_2

class RequestContactCoroutine(
    private val repository: ContactRepository,
    private val contact: RequestContact,
    unused: Any? = null
) : suspend () -> retrofit2.Response<Void> {

    override suspend fun invoke(): y_2<Void> = repository.api.requestContact(contact)
}
