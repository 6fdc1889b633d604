/*
 * Loads the available services through a suspend function object launched on the view model's own
 * scope, and stores the repository's result in availableServices.
 */
package viewmodel

import app.misatix.GetAvailableServicesCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun MisatixViewModel.fetchAvailableServices() {
    viewModelScope.launch(block = FetchAvailableServicesCoroutine(this))
}

class FetchAvailableServicesCoroutine(private val viewModel: MisatixViewModel, unused: Any? = null) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope passed in by launch is not used; with() makes the view model's members the
     * receiver for the assignment.
     */
    override suspend fun invoke(scope: CoroutineScope) = with(viewModel) {
        availableServices.value =
            repository.execute(GetAvailableServicesCoroutine(repository, null))
    }
}
