/*
 * Holds call state and call-screen inputs as LiveData and runs two Twilio requests.
 * fetchTwilioToken and fetchTwilioPhoneAvailable launch block objects on a main-thread scope;
 * those objects call twilioRepository and write into tokenResult or phoneAvailableResult.
 */
package viewmodel

import kotlinx.coroutines.launch

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.common.CallState
import app.twilio.TwilioRepository
import com.torvavan.common.model.ApiModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import network.Resource
import app.network.http.ApiServices as ApiHolder

class TwilioViewModel : ViewModel() {

    private val viewModelJob = SupervisorJob()
    /**
     * Main dispatch lets the launched blocks assign LiveData.value directly.
     */
    @JvmField val viewModelScope = CoroutineScope(viewModelJob + Dispatchers.Main)

    val twilioPhoneData = MutableLiveData<CallState>()

    /**
     * No method of this class writes these input and result fields; other code sets and reads
     * them.
     */
    val phoneNumberInput = MutableLiveData<String>()
    val friendlyName = MutableLiveData<String>()
    val identityName = MutableLiveData<String>()

    val callSidResult = MutableLiveData<String>()
    val accountSidResult = MutableLiveData<String>()
    val authTokenResult = MutableLiveData<String>()
    val phoneAvailable = MutableLiveData<Boolean>()

    // The advert being called about, read by the call and feedback screens
    val agencyName = MutableLiveData<String?>()
    val advertType = MutableLiveData<String?>()
    val sourceUrl = MutableLiveData<String?>()

    /**
     * The Fetch*Coroutine classes read this instance and call execute on it.
     */
    val twilioRepository = TwilioRepository(ApiHolder.twilioService)

    val tokenResult = MutableLiveData<Resource<String>>()
    val phoneAvailableResult = MutableLiveData<Resource<ApiModel<Boolean>>>()

    /**
     * Each returns the launched Job.
     */
    fun fetchTwilioToken() = viewModelScope.launch(block = FetchTwilioTokenCoroutine(this))
    fun fetchTwilioPhoneAvailable() = viewModelScope.launch(block = FetchTwilioPhoneAvailableCoroutine(this))
}
