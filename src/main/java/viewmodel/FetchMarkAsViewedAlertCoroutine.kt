/*
 * Marks an alert as viewed through the view model's repository and posts the outcome to
 * markViewedResult.
 */
package viewmodel

import kotlinx.coroutines.CoroutineScope

import com.torvavan.common.model.alert.MarkAsViewed
import network.alert.MarkAsViewedCoroutine

class FetchMarkAsViewedAlertCoroutine(private val viewModel: AlertViewModel, private val viewed: MarkAsViewed, unused: Any? = null) : suspend (CoroutineScope) -> Unit {

    suspend fun run() {
        viewModel.markViewedResult.value =
            viewModel.alertRepository.execute(MarkAsViewedCoroutine(viewModel.alertRepository, viewed))
    }


    /**
     * Lets launch take an instance as its block; the scope argument is ignored.
     */
    override suspend fun invoke(scope: CoroutineScope) = run()
}
