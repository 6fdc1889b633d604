/*
 * Holds a repository and one feedback form as a suspend function whose call sends that form and
 * returns the raw response.
 */
package viewmodel

import com.torvavan.common.model.feedback.Feedback
import feedback2.FeedbackRepository
import retrofit2.Response

/** Use case: sends one feedback form. */
class SendFeedbackCoroutine(private val repository: FeedbackRepository, private val feedback: Feedback, unused: Any? = null) :
    suspend () -> Response<Void> {
    override suspend fun invoke() = repository.sendFeedback(feedback)
}
