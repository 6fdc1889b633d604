/*
 * Suspending callback that fetches an advert's popularity statistics through the view model's
 * repository and stores them in popularityStats.
 */
package viewmodel

import kotlinx.coroutines.CoroutineScope

internal class AdvertPopularityContinuation(
    private val viewModel: AdvertViewModel,
    private val advertId: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.popularityStats.value = viewModel.repository.fetchAdvertPopularity(advertId)
    }
}
