/*
 * Wraps one feedback submission as a no-argument suspend function; each invoke posts the stored
 * UserFeedback through BotApi, and the third constructor parameter is ignored.
 */
package app.network.bot

import com.torvavan.common.model.advert.UserFeedback
import retrofit2.Response

suspend fun BotRepository.userFeedback(userFeedback: UserFeedback): Response<Void> = this.api.submitUserFeedback(userFeedback)

class UserFeedbackContinuation(private val repository: BotRepository, private val userFeedback: UserFeedback, unused: Any? = null) :
    suspend () -> Response<Void> {
    override suspend fun invoke() = repository.userFeedback(userFeedback)
}
