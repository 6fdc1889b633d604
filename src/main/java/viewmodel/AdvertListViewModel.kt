/*
 * Holds a coroutine scope on the IO dispatcher, a repository built from the availability service,
 * and LiveData for a list of string ids wrapped in Resource and ApiModel. The class itself
 * launches nothing.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import availableapiversions.AvailableApiVersionsRepository
import network.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import app.network.http.ApiServices

/**
 * Holds the scope and repository that FetchAvailableApiVersionsJob uses to fill ids.
 */
class AdvertListViewModel : ViewModel() {

    private val job = Job()
    val scope = CoroutineScope(job + Dispatchers.IO)

    val repository: AvailableApiVersionsRepository = AvailableApiVersionsRepository(ApiServices.availabilityService)

    val ids = MutableLiveData<Resource<com.torvavan.common.model.ApiModel<List<String>?>>>()
    /**
     * ipAddress is a getter that returns the same LiveData instance as ids, so observers of either
     * see identical values.
     */
    val ipAddress get() = ids

}
