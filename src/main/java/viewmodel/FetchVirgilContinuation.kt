/*
 * Sets voidResult to Loading, then to the repository's result for the Virgil request, both inside
 * viewModelScope's coroutine.
 */
package viewmodel

import com.torvavan.common.model.misatix.Virgil
import app.misatix.VirgilCoroutine
import network.Resource
import kotlinx.coroutines.launch

fun MisatixViewModel.fetchVirgil(virgil: Virgil) = viewModelScope.launch {
    voidResult.value = Resource.Loading
    voidResult.value = (repository.request(VirgilCoroutine(repository, virgil)))
}
