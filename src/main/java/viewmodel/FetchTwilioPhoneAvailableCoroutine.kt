/*
 * Asks the Twilio repository whether a phone is available and posts the result to
 * phoneAvailableResult.
 */
package viewmodel

import kotlinx.coroutines.CoroutineScope

import app.twilio.PhoneAvailableContinuation

class FetchTwilioPhoneAvailableCoroutine(private val viewModel: TwilioViewModel, unused: Any? = null) : suspend (CoroutineScope) -> Unit {

    suspend fun run() {
        viewModel.phoneAvailableResult.value =
            viewModel.twilioRepository.execute(PhoneAvailableContinuation(viewModel.twilioRepository))
    }

    /**
     * Lets launch take an instance as its block; scope is ignored.
     */
    override suspend fun invoke(scope: CoroutineScope) = run()
}
