package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.base.Resource
import api.visitor.VisitorDeleteAdvert
import api.visitor.VisitorDeleteVisitor
import api.visitor.VisitorGetDeletedAdverts
import api.visitor.VisitorGetViewedAdverts
import api.visitor.VisitorRepository
import api.visitor.VisitorUpdateUtm
import api.visitor.VisitorViewAdvert
import com.torvavan.common.model.ApiModel
import com.torvavan.common.model.visitor.VisitorUtm
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import network.ApiServices

/**
 * Each call launches on this model's own scope and reports its result through LiveData. postValue
 * is used because the work runs off the main thread.
 */
class VisitorViewModel : ViewModel() {

    private val job = Job()
    private val scope = CoroutineScope(job + bg.o0_2.a)

    private val repository: VisitorRepository = VisitorRepository(ApiServices.visitorApi)

    val deleteStatus = MutableLiveData<Resource<Void>>()
    val updateStatus = MutableLiveData<Resource<Void>>()
    val resetStatus = MutableLiveData<Resource<Void>>()


    fun fetchDeleteAdvert(id:String){
        scope.launch {
            // The result of deleting an advert is published to updateStatus, not deleteStatus.
            // Observers must watch updateStatus for this call.
            repository.a(VisitorDeleteAdvert(repository, id, null)).let {
                updateStatus.postValue(it)
            }
        }
    }

    fun fetchDeleteVisitor(){
        scope.launch {
            // Only the visitor deletion reports through deleteStatus.
            repository.a(VisitorDeleteVisitor(repository, null)).let {
                deleteStatus.postValue(it)
            }
        }
    }


    val countryCodesResult = MutableLiveData<Resource<ApiModel<List<String>?>>>()
    fun fetchDeletedAdverts() {
        scope.launch {
            // The deleted-adverts list is published through countryCodesResult. The result is
            // posted whole, with no Loading state first.
            countryCodesResult.postValue(repository.a(VisitorGetDeletedAdverts(repository, null)))
        }
    }


    fun fetchUpdateVisitorUtm(utm: VisitorUtm){
        scope.launch {
            // UTM update results go to resetStatus.
            repository.a(VisitorUpdateUtm(repository, utm, null)).let {
                resetStatus.postValue(it)
            }
        }
    }

    val passwordStatus = MutableLiveData<Resource<Void>>()
    fun fetchViewAdvert(id:String){
        scope.launch {
            repository.a(VisitorViewAdvert(repository, id, null)).let {
                // The result of a view-advert call is posted to passwordStatus.
                passwordStatus.postValue(it)
            }
        }
    }

    val phoneNumbersResult = MutableLiveData<Resource<ApiModel<List<String>?>>>()
    fun fetchViewedAdverts() {
        scope.launch {
            // The viewed-adverts list is posted to phoneNumbersResult.
            phoneNumbersResult.postValue(repository.a(VisitorGetViewedAdverts(repository, null)))
        }
    }

}
