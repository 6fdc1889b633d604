package viewmodel

import com.torvavan.common.model.alert.MarkAsViewed
import network.alert.MarkAsViewedCoroutine

/**
 * run must be called on the main thread, because it assigns LiveData.value directly.
 */
class FetchMarkAsViewedAlertCoroutine(private val viewModel: AlertViewModel, private val viewed: MarkAsViewed) {

    suspend fun run() {
        viewModel.markViewedResult.value =
            viewModel.alertRepository.execute(MarkAsViewedCoroutine(viewModel.alertRepository, viewed))
    }

}
