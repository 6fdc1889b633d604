/*
 * Runs a property lending request through the repository in viewModelScope and posts the outcome
 * to lendingResult.
 */
package viewmodel

import com.torvavan.common.model.misatix.LendingBody
import app.misatix.PropertyLendingCoroutine
import kotlinx.coroutines.launch

fun MisatixViewModel.fetchPropertyLending(body: LendingBody) = viewModelScope.launch {
    lendingResult.postValue(repository.request(PropertyLendingCoroutine(repository, body)))
}
