/*
 * Each class is a suspend function over a CoroutineScope that runs one visitor request through the
 * view model's repository when invoked. It then posts the outcome to the matching view model
 * field. The scope argument is not used. The request objects are built around the same repository
 * they are passed to, and the view model supplies both the repository and the target of each post.
 */
package viewmodel

import api.visitor.VisitorDeleteAdvert
import api.visitor.VisitorGetDeletedAdverts
import api.visitor.VisitorGetViewedAdverts
import api.visitor.VisitorUpdateUtm
import com.torvavan.common.model.visitor.VisitorUtm
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine bodies of VisitorViewModel, launched on its scope. Each posts the whole result, with
 * no Loading state first.
 */
class FetchDeletedAdvertsContinuation(private val viewModel: VisitorViewModel, unused: Any? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = with(viewModel) {
        // Deleted adverts go to deletedAdvertsResult.
        deletedAdvertsResult.postValue(repository.a(VisitorGetDeletedAdverts(repository, null)))
    }
}

class FetchViewedAdvertsContinuation(private val viewModel: VisitorViewModel, unused: Any? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = with(viewModel) {
        // Viewed adverts go to viewedAdvertsResult, in the same way as the deleted list.
        viewedAdvertsResult.postValue(repository.a(VisitorGetViewedAdverts(repository, null)))
    }
}

class UpdateVisitorUtmContinuation(private val viewModel: VisitorViewModel, private val utm: VisitorUtm, unused: Any? = null) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = with(viewModel) {
        // The UTM given at construction is sent, and the resulting status is posted to utmStatus
        // rather than a list.
        utmStatus.postValue(repository.a(VisitorUpdateUtm(repository, utm, null)))
    }
}

class FetchDeleteAdvertContinuation(private val viewModel: VisitorViewModel, private val id: String, unused: Any? = null) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = with(viewModel) {
        // The id names the advert to delete, and only the deletion status is posted.
        deleteAdvertStatus.postValue(repository.a(VisitorDeleteAdvert(repository, id, null)))
    }
}
