/*
 * Runs two bot-service calls on an IO coroutine scope and publishes each result to its own
 * LiveData. Each fetch builds a continuation object from the repository and its input, then passes
 * it to repository.a. sendFeedback and updateAdvert only delegate to the fetch methods.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import network.Resource
import app.network.bot.BotRepository
import app.network.bot.UpdateAdvertContinuation
import app.network.bot.UserFeedbackContinuation
import com.torvavan.common.model.advert.AdvertStatus
import com.torvavan.common.model.advert.UpdateAdvert
import com.torvavan.common.model.advert.UserFeedback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.network.http.BotClient as BotServices

class BotViewModel : ViewModel() {

    private val job = Job()
    private val scope = CoroutineScope(job + kotlinx.coroutines.Dispatchers.IO)

    private val repository: BotRepository = BotRepository(BotServices.botService)

    val advertStatus = MutableLiveData<Resource<AdvertStatus>>()
    fun fetchUpdateAdvert(advert: UpdateAdvert) {
        scope.launch {
            // No Loading state is posted here, so observers see only the final Resource.
            advertStatus.postValue(repository.a(UpdateAdvertContinuation(repository, advert, null)))
        }
    }

    val feedbackResult = MutableLiveData<Resource<Void>>()
    fun fetchUserFeedback(userFeedback: UserFeedback) {
        scope.launch {
            // LiveData delivers only the last value posted before the main thread runs. If the
            // result arrives quickly, Loading may never reach observers.
            feedbackResult.postValue(Resource.Loading)
            feedbackResult.postValue(repository.a(UserFeedbackContinuation(repository, userFeedback, null)))
        }
    }

    fun resetFeedbackState(){
        // This uses setValue, so it must be called on the main thread. It resets the state at
        // once, unlike the posts above.
        feedbackResult.value = Resource.Idle
    }

    fun sendFeedback(userFeedback: UserFeedback) = fetchUserFeedback(userFeedback)
    fun updateAdvert(advert: UpdateAdvert) = fetchUpdateAdvert(advert)
}
