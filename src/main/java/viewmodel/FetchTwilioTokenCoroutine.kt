/*
 * Requests a Twilio token through the view model's repository and posts the result to tokenResult.
 */
package viewmodel

import kotlinx.coroutines.CoroutineScope

import app.twilio.GetTokenContinuation

class FetchTwilioTokenCoroutine(private val viewModel: TwilioViewModel, unused: Any? = null) : suspend (CoroutineScope) -> Unit {

    suspend fun run() {
        viewModel.tokenResult.value =
            viewModel.twilioRepository.execute(GetTokenContinuation(viewModel.twilioRepository))
    }

    /**
     * Lets launch take an instance as its block; scope is ignored.
     */
    override suspend fun invoke(scope: CoroutineScope) = run()
}
