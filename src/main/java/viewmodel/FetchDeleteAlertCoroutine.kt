/*
 * Deletes the alert matching a Criteria through the view model's repository and posts the outcome
 * to deleteAlertResult.
 */
package viewmodel

import kotlinx.coroutines.CoroutineScope

import com.torvavan.common.model.deeplinking.Criteria
import network.alert.DeleteAlertCoroutine

class FetchDeleteAlertCoroutine(private val viewModel: AlertViewModel, private val criteria: Criteria, unused: Any? = null) : suspend (CoroutineScope) -> Unit {

    suspend fun run() {
        viewModel.deleteAlertResult.value =
            viewModel.alertRepository.execute(DeleteAlertCoroutine(viewModel.alertRepository, criteria))
    }


    /**
     * Lets launch take an instance as its block; the scope argument is ignored.
     */
    override suspend fun invoke(scope: CoroutineScope) = run()
}
