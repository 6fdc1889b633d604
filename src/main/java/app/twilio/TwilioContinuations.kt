package app.twilio

import com.torvavan.common.model.ApiModel
import retrofit2.Response

/** Use case: the call token. */
class GetTokenContinuation(private val repository: TwilioRepository, unused: Any? = null) : suspend () -> Response<String> {
    /**
     * Each invocation calls the repository again; this class keeps no result between calls.
     */
    override suspend fun invoke() = repository.getToken()
}

/** Use case: whether in-app calls are available. */
class PhoneAvailableContinuation(private val repository: TwilioRepository, unused: Any? = null) :
    suspend () -> Response<ApiModel<Boolean>> {
    /**
     * Each invocation calls the repository again; this class keeps no result.
     */
    override suspend fun invoke() = repository.isTwilioPhoneAvailable()
}
