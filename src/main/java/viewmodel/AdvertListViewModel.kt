package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import availableapiversions.AvailableApiVersionsRepository
import api.base.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import network.ApiServices

/**
 * This holds a scope and repository but starts no requests. ids is only filled if a caller sets
 * it.
 */
class AdvertListViewModel : ViewModel() {

    private val job = Job()
    private val scope = CoroutineScope(job + bg.o0_2.a)

    private val repository: AvailableApiVersionsRepository = AvailableApiVersionsRepository(ApiServices.availableApiVersionsApi)

    /**
     * The nullable list type lets an ApiModel arrive without data.
     */
    val ids = MutableLiveData<Resource<com.torvavan.common.model.ApiModel<List<String>?>>>()

}
