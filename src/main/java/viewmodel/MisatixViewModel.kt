/*
 * Holds the Misatix partner requests: a Main-dispatched supervisor scope, a repository built from
 * the shared service, and one LiveData per request result. logLead here and the fetch extensions
 * in this package launch on that scope and write the repository's Resource into their LiveData, so
 * results arrive on the main thread and one failing request does not cancel the others.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.misatix.MisatixRepository
import app.misatix.LogLeadCoroutine
import com.torvavan.common.model.ApiModel
import com.torvavan.common.model.misatix.LendingResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.network.http.ApiServices as ApiProvider
import network.Resource

class MisatixViewModel : ViewModel() {
    val viewModelJob = SupervisorJob()
    val viewModelScope = CoroutineScope(viewModelJob + Dispatchers.Main)
    /**
     * Returns the same scope instance as viewModelScope, so launches through either name share one
     * job.
     */
    val scope get() = viewModelScope

    internal val repository: MisatixRepository = MisatixRepository(ApiProvider.misatixService)

    val availableServices = MutableLiveData<Resource<ApiModel<List<String>>>>()
    val logLeadResult = MutableLiveData<Resource<Void>>()
    val monChasseurImmoResult = MutableLiveData<Resource<Void>>()
    val voidResult = MutableLiveData<Resource<Void>>()
    val lendingResult = MutableLiveData<Resource<ApiModel<LendingResponse>>>()

    /**
     * Call Log lead API
     *
     */
    fun logLead(partnerName: String?) {
        viewModelScope.launch {
            logLeadResult.value = repository.execute(LogLeadCoroutine(repository, partnerName, null))
        }
    }
}
