/*
 * Holds alert state for the alert screens and runs the alert network calls. Each fetch method
 * launches a coroutine on a main-thread scope, asks alertRepository to execute a command object
 * built around that same repository, and writes the returned Resource into its own LiveData field
 * for observers. View, delete and mark-as-viewed hand that work to separate Fetch*Coroutine block
 * classes, which write back into this view model's fields. The label, trigger and periodicity
 * helpers make no network calls, though buildTriggers reads shared preferences.
 */
package viewmodel

import com.torvavan.common.model.alert.MarkAsViewed

import com.torvavan.common.model.deeplinking.Criteria

import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.util.AppPrefs
import com.torvavan.common.model.ApiModel
import com.torvavan.common.model.alert.AlertResponse
import com.torvavan.common.model.alert.CreateAlert
import com.torvavan.common.model.alert.Trigger
import com.torvavan.common.model.alert.UpdateAlert
import com.torvavan.common.model.location.Location
import com.torvavan.greenacres.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import network.alert.AlertRepository
import network.alert.CreateAlertCoroutine
import network.alert.GetAlertsCoroutine
import network.alert.UpdateAlertCoroutine
import network.Resource
import app.network.http.ApiServices as ApiHolder

class AlertViewModel : ViewModel() {

    private val viewModelJob = SupervisorJob()
    /**
     * SupervisorJob keeps one failed launch from cancelling the others, and Dispatchers.Main lets
     * these coroutines assign LiveData.value, which must happen on the main thread.
     */
    private val viewModelScope = CoroutineScope(viewModelJob + Dispatchers.Main)
    @JvmField val scope = viewModelScope

    /**
     * The Fetch*Coroutine classes also use this instance and call execute on it.
     */
    val alertRepository = AlertRepository(ApiHolder.alertService)

    /**
     * Set to Event(true) after every create call returns, whatever Resource was posted to
     * createAlertResult.
     */
    val alertCreated = MutableLiveData<Event<Boolean>>()

    val createAlertResult = MutableLiveData<Resource<Void>>()
    val viewAlertResult = MutableLiveData<Resource<Void>>()
    val alertsResult = MutableLiveData<Resource<ApiModel<List<AlertResponse>>>>()
    /** The alert the onboarding edits in alert mode. */
    val currentAlert = MutableLiveData<CreateAlert?>()
    val updateAlertResult = MutableLiveData<Resource<Void>>()
    val deleteAlertResult = MutableLiveData<Resource<Void>>()
    val markViewedResult = MutableLiveData<Resource<Void>>()


    fun fetchAlerts() {
        viewModelScope.launch {
            // Loading is posted before the call, so observers see two updates: Loading, then the
            // result.
            alertsResult.value = Resource.Loading
            alertsResult.value = alertRepository.execute(GetAlertsCoroutine(alertRepository))
        }

    }

    /**
     * null, 2 and any unlisted value such as 5 all map to une_fois_par_jour; only 1 and 3 give
     * other strings.
     */
    fun getPeriodicityStringRes(periodicity: Int?): Int {
        return when (periodicity) {
            null -> R.string.une_fois_par_jour
            1 -> R.string.en_temps_réel
            2 -> R.string.une_fois_par_jour
            3 -> R.string.une_fois_par_semaine
            else -> R.string.une_fois_par_jour
        }
    }

    fun fetchCreateAlert(alert: CreateAlert) {
        viewModelScope.launch {
            createAlertResult.value =
                alertRepository.execute(CreateAlertCoroutine(alertRepository, alert))
            alertCreated.value = Event(true)
        }
    }

    fun fetchUpdateAlert(alert: UpdateAlert) {
        viewModelScope.launch {
            updateAlertResult.value =
                alertRepository.execute(UpdateAlertCoroutine(alertRepository, alert))
        }
    }

    fun buildAdvertLabel(
        advertType: String,
        resources: Resources,
        locations: List<Location>?,
    ): String {
        // "properties" selects acheter and any other type selects louer; locations labelled "A"
        // and null give the suffix "A, ", and null locations leave nothing after " : ".
        val advertLabel =
            (if (advertType == "properties") resources.getString(R.string.acheter) else resources.getString(
                R.string.louer
            )) + " : " + (locations?.map { it.label.orEmpty() }?.joinToString(", ") ?: "")
        return advertLabel
    }

    fun buildTriggers(mail: Boolean, push: Boolean, periodicity: Int? = null): List<Trigger> {
        val triggers = arrayListOf<Trigger>()
        // Without an explicit periodicity, use the stored mail periodicity, or 2 if none is stored
        val periodicityVal =
            periodicity ?: if (AppPrefs.sharedPreferences.contains("PREFS_ALERT_VISITOR_PERIODICITY_MAIL")) {
                AppPrefs.sharedPreferences.getInt("PREFS_ALERT_VISITOR_PERIODICITY_MAIL", 0)
            } else {
                2
            }
        // Example: mail false, push true, no periodicity and no stored value gives [none/2,
        // push/2]; with neither flag set, only a none trigger is returned.
        if (!mail && !push) {
            triggers.add(Trigger("none", periodicityVal))
        } else if (mail && push) {
            triggers.add(Trigger("mail", periodicityVal))
            triggers.add(Trigger("push", periodicityVal))
        } else if (push) {
            triggers.add(Trigger("none", periodicityVal))
            triggers.add(Trigger("push", periodicityVal))
        } else {
            triggers.add(Trigger("mail", periodicityVal))
        }
        return triggers
    }

    /**
     * Each returns the launched Job, and the block object writes its result into the matching
     * field of this view model.
     */
    fun fetchViewAlert(criteria: Criteria) = viewModelScope.launch(block = FetchViewAlertCoroutine(this, criteria))
    fun fetchDeleteAlert(criteria: Criteria) = viewModelScope.launch(block = FetchDeleteAlertCoroutine(this, criteria))
    fun fetchMarkAsViewed(viewed: MarkAsViewed) = viewModelScope.launch(block = FetchMarkAsViewedAlertCoroutine(this, viewed))
}
