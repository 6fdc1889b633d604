package viewmodel

import kotlinx.coroutines.CoroutineScope

import availableapiversions.AvailableApiVersionsFetch

/**
 * Writes into the view model's ids and uses its repository, so the job keeps the view model alive
 * while it holds a reference.
 */
class FetchAvailableApiVersionsJob(private val viewModel: AdvertListViewModel, unused: Any? = null) : suspend (CoroutineScope) -> Unit {
    /**
     * Suspends without choosing a dispatcher; postValue lets it run on the model's background scope.
     */
    suspend fun fetch() {
        viewModel.ids.postValue(viewModel.repository.execute(
            AvailableApiVersionsFetch(viewModel.repository)
        ))
    }

    override suspend fun invoke(scope: CoroutineScope) = fetch()
}
