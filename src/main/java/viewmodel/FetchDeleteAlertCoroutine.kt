package viewmodel

import com.torvavan.common.model.deeplinking.Criteria
import network.alert.DeleteAlertCoroutine

/**
 * run must be called on the main thread, because it assigns LiveData.value directly.
 */
class FetchDeleteAlertCoroutine(private val viewModel: AlertViewModel, private val criteria: Criteria) {

    suspend fun run() {
        viewModel.deleteAlertResult.value =
            viewModel.alertRepository.execute(DeleteAlertCoroutine(viewModel.alertRepository, criteria))
    }

}
