package viewmodel

import api.visitor.VisitorCheckPhoneExists
import api.visitor.VisitorDeleteVisitor
import api.visitor.VisitorViewAdvert
import api.visitor.VisitorGetVisitor
import api.visitor.VisitorRepository
import api.visitor.VisitorRequestPhoneCode
import api.visitor.VisitorSetPassword
import api.visitor.VisitorSignIn
import api.visitor.VisitorSignInWithPassword
import api.visitor.VisitorSignUp
import api.visitor.VisitorUpdateVisitor
import app.utils.AppUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.torvavan.common.model.ApiModel
import com.torvavan.common.model.search.SearchConfigurationModel
import com.torvavan.common.model.visitor.Password
import com.torvavan.common.model.visitor.Phone
import com.torvavan.common.model.visitor.PhoneCode
import com.torvavan.common.model.visitor.PhoneExists
import com.torvavan.common.model.visitor.PhoneSignUp
import com.torvavan.common.model.visitor.UpdateVisitor
import com.torvavan.common.model.visitor.Visitor
import com.torvavan.common.model.visitor.VisitorResponse
import com.torvavan.common.model.visitor.VisitorUtm
import analytics.tracking.TrackingObservers
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import network.Resource
import app.network.http.ApiServices as ApiProvider

class VisitorViewModel : ViewModel() {
    /**
     * Parent job of scope. Every coroutine launched below is a child of it.
     */
    private val job = Job()
    /**
     * Uses the Main dispatcher so LiveData.value can be assigned directly inside launch. Setting
     * value from a background thread throws.
     */
    @JvmField val scope = CoroutineScope(job + Dispatchers.Main)
    val repository = VisitorRepository(ApiProvider.visitorService)
    val phoneNumberError = MutableLiveData<String>()
    val titleMessage = MutableLiveData<String>()
    val errorMessage = MutableLiveData<String>()
    val isLoading = MutableLiveData<Boolean>()
    val isValid = MutableLiveData<Boolean>()
    val phoneCodeRequestResult = MutableLiveData<Resource<Void>>()
    val signUpResult = MutableLiveData<Resource<Void>>()
    val signInResult = MutableLiveData<Resource<ApiModel<VisitorResponse>>>()
    val phoneExistsResult = MutableLiveData<Resource<ApiModel<PhoneExists>>>()
    val utmStatus = MutableLiveData<Resource<Void>>()
    val signInWithPasswordResult = MutableLiveData<Resource<ApiModel<VisitorResponse>>>()
    val setPasswordResult = MutableLiveData<Resource<ApiModel<VisitorResponse>>>()
    val viewAdvertStatus = MutableLiveData<Resource<Void>>()
    val deleteAdvertStatus = MutableLiveData<Resource<Void>>()
    private val phoneNumbers = MutableLiveData<List<String>>()
    val viewedAdvertsResult = MutableLiveData<Resource<ApiModel<List<String>>>>()
    val deletedAdvertsResult = MutableLiveData<Resource<ApiModel<List<String>>>>()
    val visitorResult = MutableLiveData<Resource<ApiModel<Visitor>>>()
    val updateVisitorResult = MutableLiveData<Resource<Void>>()
    val deleteStatus = MutableLiveData<Resource<Void>>()
    private val searchConfig = MutableLiveData<SearchConfigurationModel?>()
    val showCodeInput = MutableLiveData<Boolean>()
    val showPhoneInput = MutableLiveData<Boolean>()
    val isButtonEnabled = MutableLiveData<Boolean>()
    /** A failure of a launch run with exceptionHandler. */
    val errorResult = MutableLiveData<Throwable>()
    val exceptionHandler = CoroutineExceptionHandler { _, throwable -> errorResult.postValue(throwable) }
    var isInvitationCodeChecked = false


    /**
     * Emits Loading first and then the repository result, so observers get two updates per call.
     * Each new call starts another coroutine and does not cancel an earlier one, so results from
     * overlapping calls may arrive in any order.
     */
    fun fetchCheckIfPhoneExists(phone: Phone) {
        scope.launch {
            phoneExistsResult.value = Resource.Loading
            phoneExistsResult.value = repository.execute(
                VisitorCheckPhoneExists(repository, phone)
            )
        }
    }

    fun fetchRequestPhoneConfirmationCode(phone: Phone) {
        scope.launch {
            phoneCodeRequestResult.value = Resource.Loading
            phoneCodeRequestResult.value = repository.execute(
                VisitorRequestPhoneCode(repository, phone)
            )
        }
    }

    fun fetchSetPassword(code: PhoneCode) {
        scope.launch {
            setPasswordResult.value = Resource.Loading
            setPasswordResult.value = repository.execute(
                VisitorSetPassword(repository, code)
            )
        }
    }

    fun fetchSignIn(code: PhoneCode) {
        scope.launch {
            signInResult.value = Resource.Loading
            signInResult.value = repository.execute(
                VisitorSignIn(repository, code)
            )
        }
    }

    fun fetchSignInWithPassword(password: Password) {
        scope.launch {
            signInWithPasswordResult.value = Resource.Loading
            // The result is held in a local before it is published, but observers see the same two
            // updates, Loading then result, as in the other calls.
            val response = repository.execute(
                VisitorSignInWithPassword(repository, password)
            )
            signInWithPasswordResult.value = response
        }
    }

    /**
     * Unlike most calls here, no Loading state is emitted, so observers of signUpResult receive
     * only the final result.
     */
    fun fetchSignUp(signUp: PhoneSignUp) {
        scope.launch {
            val response = repository.execute(
                VisitorSignUp(repository, signUp)
            )
                signUpResult.value = response
        }
    }

    fun fetchUpdateVisitor(visitor: UpdateVisitor) {
        scope.launch {
            updateVisitorResult.value = Resource.Loading
            updateVisitorResult.value = repository.execute(
                VisitorUpdateVisitor(repository, visitor)
            )
        }
    }

    /**
     * No Loading state is emitted, so visitorResult keeps its previous value until the request
     * completes.
     */
    fun fetchVisitor() {
        scope.launch {
            visitorResult.value = repository.execute(
                VisitorGetVisitor(repository)
            )
        }
    }

    fun fetchDeleteAdvert(id:String){
        scope.launch(block = FetchDeleteAdvertContinuation(this, id))
    }

    fun fetchDeleteVisitor(){
        scope.launch {
            // Only the visitor deletion reports through deleteStatus.
            repository.a(VisitorDeleteVisitor(repository, null)).let {
                deleteStatus.postValue(it)
            }
        }
    }

    fun fetchDeletedAdverts() {
        scope.launch(block = FetchDeletedAdvertsContinuation(this))
    }

    fun fetchUpdateVisitorUtm(utm: VisitorUtm){
        scope.launch(block = UpdateVisitorUtmContinuation(this, utm))
    }

    fun fetchViewAdvert(id:String){
        scope.launch {
            repository.a(VisitorViewAdvert(repository, id, null)).let {
                viewAdvertStatus.postValue(it)
            }
        }
    }

    fun fetchViewedAdverts() {
        scope.launch(block = FetchViewedAdvertsContinuation(this))
    }

    /**
     * cultureId is null when the shared search configuration has no value yet. The null is passed
     * to mapLanguageCode unchanged. The condition compares two string literals, so the else branch
     * is always the one returned.
     */
    fun getPrivacyPolicyUrl(): String {
        // the platform name is fixed at build time
        return if ("alphahomes" == "betahomes") {
            "https://www.betahomes.example/${AppUtils.mapLanguageCode(SearchConfigurationModel.getInstance().value?.searchConfiguration?.cultureId)}/data-privacy-policy"
        } else {
            "https://www.alphahomes.example/${AppUtils.mapLanguageCode(SearchConfigurationModel.getInstance().value?.searchConfiguration?.cultureId)}/Content/PersonalDataConfidentiality"
        }
    }

    /**
     * The same literal comparison and cultureId handling as in getPrivacyPolicyUrl apply here.
     */
    fun getTermsOfUseUrl(): String {
        // the platform name is fixed at build time
        return if ("alphahomes" == "betahomes") {
            "https://www.betahomes.example/${AppUtils.mapLanguageCode(SearchConfigurationModel.getInstance().value?.searchConfiguration?.cultureId)}/terms-of-use"
        } else {
            "https://www.alphahomes.example/${AppUtils.mapLanguageCode(SearchConfigurationModel.getInstance().value?.searchConfiguration?.cultureId)}/Content/TermsOfUse"
        }
    }

    // The names the screens call these requests by.
    /** Keeps the loaded visitor's name, email and phone in the prefs. */
    fun saveVisitorInPref() = TrackingObservers.visitorObserver.onChanged(visitorResult.value)

    fun invitationCodeHasBeenChecked() {
        isInvitationCodeChecked = true
    }

    fun signIn(code: PhoneCode) = fetchSignIn(code)
    fun signUp(signUp: PhoneSignUp) = fetchSignUp(signUp)
    fun setPassword(code: PhoneCode) = fetchSetPassword(code)
    fun signInWithPassword(password: Password) = fetchSignInWithPassword(password)
    fun checkPhoneExists(phone: Phone) = fetchCheckIfPhoneExists(phone)
    fun requestPhoneConfirmationCode(phone: Phone) = fetchRequestPhoneConfirmationCode(phone)
    fun updateVisitor(visitor: UpdateVisitor) = fetchUpdateVisitor(visitor)
    fun deleteVisitor() = fetchDeleteVisitor()
}
