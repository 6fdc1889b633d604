/*
 * Sends a MonChasseurImmo request through the Misatix repository, publishing Loading first and
 * then the result in monChasseurImmoResult; launchMonChasseurImmo only forwards to the same call.
 */
package viewmodel

import app.misatix.MonChasseurImmoCoroutine
import com.torvavan.common.model.misatix.MonChasseurImmo
import kotlinx.coroutines.launch
import network.Resource

fun MisatixViewModel.fetchMonChasseurImmo(monChasseurImmo: MonChasseurImmo) {
    viewModelScope.launch {
        // Observers see Loading before the call suspends, so the form can show progress until the
        // result replaces it.
        monChasseurImmoResult.value = Resource.Loading
        monChasseurImmoResult.value =
            repository.execute(MonChasseurImmoCoroutine(repository, monChasseurImmo, null))
    }
}

/** The name the partner form calls it by. */
fun MisatixViewModel.launchMonChasseurImmo(monChasseurImmo: MonChasseurImmo) = fetchMonChasseurImmo(monChasseurImmo)
