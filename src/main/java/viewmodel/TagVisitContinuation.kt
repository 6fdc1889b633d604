/*
 * Suspending callback that calls the repository's fetchTagVisit for an advert with the shared
 * search's cultureId (or "fr" if unset) and stores the result in sendState.
 */
package viewmodel

import com.torvavan.common.model.search.SearchConfigurationModel
import kotlinx.coroutines.CoroutineScope

internal class TagVisitContinuation(
    private val viewModel: AdvertViewModel,
    private val advertId: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val cultureId = SearchConfigurationModel.instance.value?.searchConfiguration?.cultureId ?: "fr"
        viewModel.sendState.value = viewModel.repository.fetchTagVisit(advertId, cultureId)
    }
}
