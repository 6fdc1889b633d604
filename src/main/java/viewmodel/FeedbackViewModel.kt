/*
 * Sends user feedback through a feedback repository on a background coroutine and reports progress
 * in sendFeedbackResult. sendFeedback is only an alias for fetchSendFeedback.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.torvavan.common.model.feedback.Feedback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import network.Resource
import feedback2.FeedbackRepository
import viewmodel.SendFeedbackCoroutine
import app.network.http.ApiServices as ServiceLocator

/**
 * Lifecycle - a stored ViewModel class protects UI data in a screen orientation change.
 */
class FeedbackViewModel : ViewModel() {

    private val job = Job()
    private val scope = CoroutineScope(job + Dispatchers.Default)
    private val repository: FeedbackRepository

    val sendFeedbackResult = MutableLiveData<Resource<Void>>()

    init {
        repository = FeedbackRepository(api = ServiceLocator.feedbackService)
    }

    fun fetchSendFeedback(feedback: Feedback) {
        scope.launch {
            // Loading is posted before the request so observers can show progress. Because
            // postValue keeps only the latest pending value, Loading may be skipped if the result
            // is posted before the main thread delivers it.
            sendFeedbackResult.postValue(Resource.Loading)
            sendFeedbackResult.postValue(
                repository.execute(SendFeedbackCoroutine(repository, feedback))
            )
        }
    }

    fun sendFeedback(feedback: Feedback) = fetchSendFeedback(feedback)
}
