package viewmodel

import availableapiversions.AvailableApiVersionsFetch

/**
 * Writes into the view model's ids and uses its repository, so the job keeps the view model alive
 * while it holds a reference.
 */
class FetchAvailableApiVersionsJob(private val viewModel: AvailableApiVersionsViewModel) {
    /**
     * Suspends without choosing a dispatcher. The caller's context must allow setting
     * LiveData.value, which means the main thread.
     */
    suspend fun fetch() {
        viewModel.ids.value = viewModel.repository.execute(
            AvailableApiVersionsFetch(viewModel.repository)
        )
    }
}
