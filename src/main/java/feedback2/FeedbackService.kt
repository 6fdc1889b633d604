/*
 * Declares a suspending Retrofit POST that sends the feedback as the request body to
 * v7.0/feedbacks, relative to the base URL.
 */
package feedback2

import com.torvavan.common.model.feedback.Feedback
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface FeedbackService {

    @POST("v7.0/feedbacks")
    suspend fun sendFeedback(@Body feedback: Feedback): Response<Void>

}
