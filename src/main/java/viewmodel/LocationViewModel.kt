package viewmodel

import app.utils.AppUtils

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.torvavan.common.model.ApiModel
import com.torvavan.common.model.location.Country
import com.torvavan.common.model.location.Location
import com.torvavan.common.model.location.LocationBody
import com.torvavan.common.model.location.LocationResponse
import com.torvavan.common.model.location.RadiusBody
import com.torvavan.common.model.search.SearchConfigurationModel
import com.torvavan.common.model.search.setLocations
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.network.http.ApiServices as ApiProvider
import network.Resource
import network.location.LocationRepository
import network.location.LocationsByIdsContinuation
import network.location.LocationsContinuation
import network.location.RadiusLocationsContinuation

/**
 * Each location request writes to its own LiveData, so results of different requests never
 * overwrite each other.
 */
class LocationViewModel : ViewModel() {

    val viewModelJob = SupervisorJob()
    val viewModelScope = CoroutineScope(viewModelJob + Dispatchers.Main)

    val repository: LocationRepository = LocationRepository(ApiProvider.locationService)

    val locationsResult = MutableLiveData<Resource<ApiModel<LocationResponse>>>()
    val locationsByIdsResult = MutableLiveData<Resource<ApiModel<LocationResponse>>>()
    val locationsInRadiusResult = MutableLiveData<Resource<ApiModel<List<Location>>>>()
    val countriesResult = MutableLiveData<Resource<ApiModel<List<Country>>>>()
    /** Whether the visitor accepted the terms outside the code screen's checkbox. */
    val termsAccepted = MutableLiveData<Boolean>()

    /**
     * Call Locations API
     *
     * @param countryId
     * @param locationBody
     */
    fun fetchLocations(countryId: String, locationBody: LocationBody) {
        this.viewModelScope.launch {
            // Loading is posted before the call, unlike the by-ids and radius fetches, which post
            // only the final result.
            locationsResult.value = Resource.Loading
            locationsResult.value =
                repository.execute(LocationsContinuation(repository, countryId, locationBody, null))
        }
    }

    /**
     * Call Locations API
     *
     * @param countryId
     * @param locationIds
     */
    fun fetchLocationsByIds(countryId: String, locationIds: List<String>?) {
        viewModelScope.launch {
            locationsByIdsResult.value =
                repository.execute(LocationsByIdsContinuation(repository, countryId, locationIds, null))
        }
    }

    /**
     * Call Locations API
     *
     * @param locationBody
     */
    fun fetchLocationsInRadius(locationBody: RadiusBody) {
        viewModelScope.launch {
            locationsInRadiusResult.value =
                repository.execute(RadiusLocationsContinuation(repository, locationBody, null))
        }
    }

    fun addLocation(
        location: Location,
        liveDataSearchConfigurationModel: MutableLiveData<SearchConfigurationModel>
    ) {
        // Nothing happens when the LiveData holds no model or no searchConfiguration; a location
        // whose id is already listed is not added again.
        liveDataSearchConfigurationModel.value?.searchConfiguration?.let { searchConfiguration ->
            if (!searchConfiguration.locationsIds.contains(location.id)) {
                liveDataSearchConfigurationModel.setLocations(searchConfiguration.locations + location)
            }
        }
    }

    /**
     * Returns false when backSize is 5 or more, or when the category is "Pays", in both modes.
     */
    fun canSelectLocation(
        backSize: Int,
        location: Location, isRadiusSearch: Boolean,
        model: SearchConfigurationModel,
    ): Boolean {
        if (isRadiusSearch) {
            // Radius mode also needs both coordinates; an id already in the configuration is not
            // checked here.
            if (backSize >= 5 || location.category == "Pays" || location.latitude == null || location.longitude == null) {
                return false
            }
        } else {
            // A missing configuration counts as an empty list, so only the size and category rules
            // apply.
            val locationsIds =
                model.searchConfiguration?.locationsIds ?: arrayListOf()
            if (
                backSize >=5 ||
                location.category == "Pays" || locationsIds.contains(location.id)
            ) {
                return false
            }
        }
        return true
    }

    fun loadLocations(countryId: String, locationIds: List<String>?) = fetchLocationsByIds(countryId, locationIds)

    /** Loads the given locations in the country of the current search, else the device's. */
    fun doLocationsByIds(context: Context, locationIds: List<String>?) = fetchLocationsByIds(
        SearchConfigurationModel.getInstance().value?.searchConfiguration?.countryId ?: AppUtils.detectCountryIso(context), locationIds)
}
