package viewmodel

import app.twilio.PhoneAvailableContinuation

/**
 * run must be called on the main thread, because it assigns LiveData.value.
 */
class FetchTwilioPhoneAvailableCoroutine(private val viewModel: TwilioViewModel) {

    suspend fun run() {
        viewModel.phoneAvailableResult.value =
            viewModel.twilioRepository.execute(PhoneAvailableContinuation(viewModel.twilioRepository))
    }
}
