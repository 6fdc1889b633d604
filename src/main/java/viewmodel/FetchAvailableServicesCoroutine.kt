package viewmodel

import app.misatix.GetAvailableServicesCoroutine
import kotlinx.coroutines.launch

fun MisatixViewModel.fetchAvailableServices() {
    // The result replaces availableServices in one assignment; no Loading state is posted first.
    viewModelScope.launch {
        availableServices.value =
            repository.execute(GetAvailableServicesCoroutine(repository, null))
    }
}
