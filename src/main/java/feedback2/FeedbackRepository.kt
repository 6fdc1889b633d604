/*
 * Passes a feedback unchanged to the service and returns the raw Retrofit response, so callers
 * check the status themselves.
 */
package feedback2

import com.torvavan.common.model.feedback.Feedback
import network.BaseRepository
import retrofit2.Response

class FeedbackRepository(private val api: FeedbackService) : BaseRepository() {

    suspend fun sendFeedback(feedback: Feedback): Response<Void> {
        return api.sendFeedback(feedback)
    }


}
