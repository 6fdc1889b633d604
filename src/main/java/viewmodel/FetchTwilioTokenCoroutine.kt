package viewmodel

import app.twilio.GetTokenContinuation

/**
 * run must be called on the main thread, because it sets LiveData.value.
 */
class FetchTwilioTokenCoroutine(private val viewModel: TwilioViewModel) {

    suspend fun run() {
        viewModel.tokenResult.value =
            viewModel.twilioRepository.execute(GetTokenContinuation(viewModel.twilioRepository))
    }
}
