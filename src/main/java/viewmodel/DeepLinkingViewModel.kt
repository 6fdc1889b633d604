/*
 * Handles incoming deep links in two ways. It can decode search criteria into a search
 * configuration via the repository on an IO scope, or route the user into MainActivity. Both open
 * methods log a deep_linking analytics event and may send a tracking event. They then start
 * MainActivity with the target fragment name in the "fragment" extra and finish the calling
 * activity. Advert links also carry the advert id under "advertId".
 */
package viewmodel

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import network.Resource
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import com.torvavan.common.model.ApiModel
import com.torvavan.common.model.deeplinking.Criteria
import com.torvavan.common.model.search.SearchConfigurationModel
import com.bratenex.view.index.MainActivity
import deeplink.DecodeSearchCoroutine
import deeplink.DeepLinkingRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import advert.detail.AdvertViewPagerFragment
import app.network.http.ApiServices
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent

class DeepLinkingViewModel : ViewModel() {

    private val job = Job()
    private val scope = CoroutineScope(job + kotlinx.coroutines.Dispatchers.IO)

    private val repository: DeepLinkingRepository = DeepLinkingRepository(ApiServices.deepLinkingService)

    val searchConfig = MutableLiveData<Resource<ApiModel<SearchConfigurationModel>>>()
    fun fetchDecodeSearch(criteria: Criteria) {
        scope.launch {
            // No Loading state is posted, so observers receive only the Resource returned by
            // repository.a.
            searchConfig.postValue(repository.a(DecodeSearchCoroutine(repository, criteria, null)))
        }
    }

    fun openDeepLink(
        activity: Activity,
        description: String,
        id: String,
        targetFragmentName: String,
    ){
        // The id is logged as the route only for action links. Advert links log just host and
        // type.
        Firebase.analytics.logEvent("deep_linking") {
            param("host", description)
            param("type", "action")
            param("route", id)
        }

        // Brand check: the tracking event is sent only for the matching brand
        if("meadowvale" == "homeview"){
            Adjust.trackEvent(AdjustEvent("u7mi6p"))
        }

        val intent = Intent(activity, MainActivity::class.java)
        intent.putExtra("fragment", targetFragmentName)
        activity.startActivity(intent)
        // finish() removes the deep-link activity, so Back from MainActivity does not return to
        // it.
        activity.finish()
    }

    fun openAdvertDeepLink(
        activity: Activity,
        description: String,
        id: String
    ){
        Firebase.analytics.logEvent("deep_linking") {
            param("host", description)
            param("type", "advert")
        }

        // Brand check: the tracking event is sent only for the matching brand
        if("meadowvale" == "homeview"){
            Adjust.trackEvent(AdjustEvent("u7mi6p"))
        }

        val intent = Intent(activity, MainActivity::class.java)
        intent.putExtra("fragment", AdvertViewPagerFragment::class.simpleName)
        intent.putExtra("advertId", id)
        activity.startActivity(intent)
        activity.finish()
    }

    /**
     * decodeSearch is a plain alias for fetchDecodeSearch.
     */
    fun decodeSearch(criteria: Criteria) = fetchDecodeSearch(criteria)
}
