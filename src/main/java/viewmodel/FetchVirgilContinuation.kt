package viewmodel

import com.torvavan.common.model.misatix.Virgil
import app.misatix.VirgilCoroutine
import resource.Resource

suspend fun MisatixViewModel.fetchVirgil(virgil: Virgil) {
    // Loading is posted first so observers can show progress before the request completes.
    voidResult.l(Resource.Loading)
    voidResult.l(repository.request(VirgilCoroutine(repository, virgil)))
}
