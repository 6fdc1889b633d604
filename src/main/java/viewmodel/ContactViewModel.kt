/*
 * Sends a contact request for an advert on an IO coroutine scope and reports its progress through
 * deleteResult. sendMessage builds the RequestContact and hands it to fetchRequestContact.
 * fetchRequestContact posts Loading and then the Resource returned by repository.a.
 */
package viewmodel

import com.torvavan.common.model.search.SearchConfigurationModel

import com.torvavan.common.model.contact.ContactUtm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import network.Resource
import app.contact.ContactRepository
import app.contact.RequestContactCoroutine
import com.torvavan.common.model.contact.RequestContact
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.network.http.ApiServices

class ContactViewModel : ViewModel() {

    private val job = Job()
    private val scope = CoroutineScope(job + kotlinx.coroutines.Dispatchers.IO)

    private val repository: ContactRepository = ContactRepository(ApiServices.contactService)

    val deleteResult = MutableLiveData<Resource<Void>>()
    private val requestStatus = MutableLiveData<Resource<Void>>()

    fun fetchRequestContact(contact: RequestContact) {
        scope.launch {
            // Loading is posted before the call so observers can show progress. If both posts land
            // before the main thread runs, only the result is delivered.
            deleteResult.postValue(Resource.Loading)
            deleteResult.postValue(repository.a(RequestContactCoroutine(repository, contact, null)))
        }
    }

    /** Sends the contact form of an advert; the budget comes from the current search. */
    fun sendMessage(advertId: String, fullName: String, email: String, phone: String, message: String) {
        // If no search configuration value is set, search is null and both budget fields are
        // passed as null.
        val search = SearchConfigurationModel.getInstance().value
        // Phone is passed before email here, the reverse of this method's parameter order. All
        // five UTM fields are null.
        fetchRequestContact(RequestContact(advertId, fullName, phone, email, message,
            ContactUtm(null, null, null, null, null), search?.budgetMin, search?.budgetMax))
    }
}
