package viewmodel

import com.torvavan.common.model.misatix.LendingBody
import app.misatix.PropertyLendingCoroutine

suspend fun MisatixViewModel.fetchPropertyLending(body: LendingBody) {
    // Only the final result is posted; no loading state is emitted first.
    lendingResult.l(repository.request(PropertyLendingCoroutine(repository, body)))
}
