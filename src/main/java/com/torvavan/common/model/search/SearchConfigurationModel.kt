/*
 * Keeps property search filters as one immutable data class held by a lazily created
 * MutableLiveData, seeded from a JSON string in AppPrefs parsed with Gson or, when none is stored,
 * from a default model. Extension setters change it by reading the current value, copying it with
 * one field (or one field of a nested group) replaced, and handing the result to
 * setSearchConfigurationModel, which assigns value and so notifies observers. Setters for
 * SearchConfiguration fields pass through setSearchConfiguration first. While the LiveData holds
 * null, every copy chain yields null, so the value stays null until it is set or reset.
 */
package com.torvavan.common.model.search

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.MutableLiveData as q_2
import app.search.ListingType
import app.search.SearchArea
import app.search.SortOrder
import app.utils.AppUtils
import com.google.gson.Gson
import com.torvavan.common.model.location.Location
import app.util.AppPrefs
import com.squareup.moshi.Json

/**
 * Every filter is nullable, and null means the filter is not applied. The nested groups instead
 * default to fresh instances, so setters such as setHasPool find an object to copy. A nested group
 * that arrives null, for example from stored JSON, stays null: its setters copy from null, write
 * null back, and the flag is not recorded. Because every constructor parameter has a default,
 * Kotlin also emits a no-argument constructor, which Gson uses, so keys missing from stored JSON
 * keep these defaults.
 */
data class SearchConfigurationModel(
        @field:Json(name = "searchConfiguration")val searchConfiguration: SearchConfiguration? = SearchConfiguration(),
        @field:Json(name = "budgetMin")val budgetMin: Int? = null,
        @field:Json(name = "budgetMax")val budgetMax: Int? = null,
        @field:Json(name = "surfaceMin")val surfaceMin: Int? = null,
        @field:Json(name = "surfaceMax")val surfaceMax: Int? = null,
        @field:Json(name = "landSurfaceMin")val landSurfaceMin: Int? = null,
        @field:Json(name = "landSurfaceMax")val landSurfaceMax: Int? = null,
        @field:Json(name = "roomMin")val roomMin: Int? = null,
        @field:Json(name = "roomMax")val roomMax: Int? = null,
        @Json(name = "bedRoomMin")val bedroomMin: Int? = null,
        @Json(name = "bedRoomMax")val bedroomMax: Int? = null,
        @field:Json(name = "isLastFloor")val isLastFloor: Boolean? = null,
        @field:Json(name = "heating")val heating: Heating? = Heating(),
        @Json(name = "habitationType")val habitationTypes: HabitationTypes? = HabitationTypes(),
        @field:Json(name = "kitchen")val kitchen: Kitchen? = Kitchen(),
        @field:Json(name = "facilities")val facilities: Facilities? = Facilities(),
        @field:Json(name = "equipments")val equipments: Equipments? = Equipments(),
        @field:Json(name = "orientation")val orientation: Orientation? = Orientation(),
        @field:Json(name = "heatIndividual")val heatIndividual: Boolean? = null,
        @field:Json(name = "hasAirConditioning")val hasAirConditioning: Boolean? = null,
        @field:Json(name = "hasIntercom")val hasIntercom: Boolean? = null,
        @field:Json(name = "hasGarden")val hasGarden: Boolean? = null,
        @field:Json(name = "isViager")val isViager: Boolean? = null,

        val listCriteria:List<String> = emptyList()
) {
    companion object {
        // Restored from the saved preference, or a default configuration when none is stored
        @get:JvmName("instance")
        val instance by lazy {
            // lazy runs this once, on the first read of instance or getInstance(), so later
            // changes to the stored preference are not read back. If the stored string is not
            // valid JSON, fromJson throws out of the initializer and lazy tries again on the next
            // access. q_2 is the import alias of MutableLiveData, so this builds the LiveData with
            // the parsed or default model as its first value.
            q_2(AppPrefs.PrefKey.PREFS_SEARCH_CONFIGURATION_MODEL.getString()?.let { Gson().fromJson(it, SearchConfigurationModel::class.java) } ?: SearchConfigurationModel())
        }

        /**
         * Java sees the property getter as instance() because of the JvmName above, which keeps it
         * from clashing with this function's getInstance() signature; both return the same
         * LiveData object.
         */
        @JvmStatic fun getInstance(): MutableLiveData<SearchConfigurationModel> = instance

        /** The current search, or a default one while none is set. */
        fun currentModel() = instance.value ?: SearchConfigurationModel()
        /**
         * Like currentModel, when the LiveData holds null this returns a new default without
         * storing it, so setters called afterwards still find null and change nothing.
         */
        fun get() = currentModel()
        /** The search being configured: an alert made with no search of its own (the onboarding's) takes it. */
        fun createDefault() = currentModel()
    }
}

/**
 * This methods will update [SearchConfiguration] model
 * by helping with the current/our application devise's language and
 * [countryId] based on the device locale or user selected value.
 * It also restarts paging from the first page.
 * */
fun MutableLiveData<SearchConfigurationModel>.handlePropertySearchUpdate(context: Context) {
    // Works only on an existing searchConfiguration: if it or the whole value is null, null is
    // written back. cultureId always comes from the device, while a stored countryId wins over the
    // one detected from context. Paging restarts at page 1 with pages of 24.
    setSearchConfiguration(
        searchConfiguration = value?.searchConfiguration?.copy(
            cultureId = AppUtils.getDeviceLanguage(), countryId = value?.searchConfiguration?.countryId
                ?: AppUtils.detectCountryIso(context),
            pageNumber = 1,
            pageSize = 24
        )
    )
}

/**
 * The only function here that assigns value, and every setter ends here. Assigning value must
 * happen on the main thread, and a null model is stored as given and delivered to observers.
 */
fun MutableLiveData<SearchConfigurationModel>.setSearchConfigurationModel(model: SearchConfigurationModel?) {
    value = model
}

/**
 * Drops every filter, search settings included, for a fresh default; only the LiveData changes
 * here, not the stored preference.
 */
fun MutableLiveData<SearchConfigurationModel>.reset() {
    setSearchConfigurationModel(SearchConfigurationModel())
}

/**
 * Writes facilities.isFurnished. setUnfurnished writes a separate field, and neither clears the
 * other, so both can be true.
 */
fun MutableLiveData<SearchConfigurationModel>.setIsFurnished(isFurnished: Boolean) {
    this.setSearchConfigurationModel(
        value?.copy(
            facilities = value?.facilities?.copy(isFurnished = isFurnished)
        )
    )
}

fun MutableLiveData<SearchConfigurationModel>.setIsLastFloor(isLast: Boolean) {
    this.setSearchConfigurationModel(
        value?.copy(
            isLastFloor = isLast
        )
    )
}

fun MutableLiveData<SearchConfigurationModel>.setIsSouthFacing(isSouthFacing: Boolean) {
    this.setSearchConfigurationModel(
        value?.copy(
            orientation = value?.orientation?.copy(
                isSouthFacing = isSouthFacing
            )
        )
    )
}

/**
 * The argument goes to orientation.isNotOverlooked, and isSouthFacing keeps whatever
 * setIsSouthFacing stored.
 */
fun MutableLiveData<SearchConfigurationModel>.setIsNotOverlooked(isSouth: Boolean) {
    this.setSearchConfigurationModel(
        value?.copy(
            orientation = value?.orientation?.copy(
                isNotOverlooked = isSouth
            )
        )
    )
}

fun MutableLiveData<SearchConfigurationModel>.setHasAirConditioning(hasAir: Boolean) {
    this.setSearchConfigurationModel(
        value?.copy(
            hasAirConditioning = hasAir
        )
    )
}

/**
 * This setter and the next four write into the nested equipments group; if that group is null it
 * stays null and the flag is dropped.
 */
fun MutableLiveData<SearchConfigurationModel>.setHasAlarm(hasAlarm: Boolean) {
    this.setSearchConfigurationModel(
        value?.copy(
            equipments = value?.equipments?.copy(hasAlarm = hasAlarm)
        )
    )
}

fun MutableLiveData<SearchConfigurationModel>.setHasBalconies(hasBalconies: Boolean) {
    this.setSearchConfigurationModel(
        value?.copy(
            equipments = value?.equipments?.copy(hasBalconies = hasBalconies)
        )
    )
}

fun MutableLiveData<SearchConfigurationModel>.setHasBuildingCode(hasCode: Boolean) {
    this.setSearchConfigurationModel(
        value?.copy(
            equipments = value?.equipments?.copy(hasBuildingCode = hasCode)
        )
    )
}

fun MutableLiveData<SearchConfigurationModel>.setHasBuildingManager(hasManager: Boolean) {
    this.setSearchConfigurationModel(
        value?.copy(
            equipments = value?.equipments?.copy(hasBuildingManager = hasManager)
        )
    )
}

fun MutableLiveData<SearchConfigurationModel>.setHasTerrace(hasTerrace: Boolean) {
    this.setSearchConfigurationModel(
        value?.copy(
            equipments = value?.equipments?.copy(hasTerrace = hasTerrace)
        )
    )
}

fun MutableLiveData<SearchConfigurationModel>.setHasFireplace(hasFireplace: Boolean) {
    this.setSearchConfigurationModel(
        value?.copy(
            equipments = value?.equipments?.copy(hasFireplace = hasFireplace)
        )
    )
}

/**
 * Intercom is a top-level field of the model, not part of equipments, so it is set on the outer
 * copy.
 */
fun MutableLiveData<SearchConfigurationModel>.setHasIntercom(hasIntercom: Boolean) {
    this.setSearchConfigurationModel(
        value?.copy(
            hasIntercom = hasIntercom
        )
    )
}

/**
 * Like setIsFurnished, this setter and the handicap access, pool, parking and elevator setters
 * each change one flag of facilities and keep the rest.
 */
fun MutableLiveData<SearchConfigurationModel>.setHasCellar(hasCellar: Boolean) {
    this.setSearchConfigurationModel(
        value?.copy(
            facilities = value?.facilities?.copy(hasCellar = hasCellar)
        )
    )
}

fun MutableLiveData<SearchConfigurationModel>.setHasHandicapAccess(isHandicap: Boolean) {
    this.setSearchConfigurationModel(
        value?.copy(
            facilities = value?.facilities?.copy(hasHandicapAccess = isHandicap)
        )
    )
}

fun MutableLiveData<SearchConfigurationModel>.setHasPool(hasPool: Boolean) {
    this.setSearchConfigurationModel(
        value?.copy(
            facilities = value?.facilities?.copy(hasPool = hasPool)
        )
    )
}

fun MutableLiveData<SearchConfigurationModel>.setHasParking(hasParking: Boolean) {
    this.setSearchConfigurationModel(
        value?.copy(
            facilities = value?.facilities?.copy(hasParking = hasParking)
        )
    )
}

/**
 * The flag lands in heating.col. The top-level heatIndividual, set by setHeatIndividual, is
 * independent, so both can be true.
 */
fun MutableLiveData<SearchConfigurationModel>.setIsCollectiveHeating(isCollective: Boolean) {
    this.setSearchConfigurationModel(
        value?.copy(
            heating = value?.heating?.copy(col = isCollective)
        )
    )
}

fun MutableLiveData<SearchConfigurationModel>.setHasElevator(hasElevator: Boolean) {
    this.setSearchConfigurationModel(
        value?.copy(
            facilities = value?.facilities?.copy(hasElevator = hasElevator)
        )
    )
}

fun MutableLiveData<SearchConfigurationModel>.setHasGarden(hasGarden: Boolean) {
    this.setSearchConfigurationModel(
        value?.copy(
            hasGarden = hasGarden
        )
    )
}

fun MutableLiveData<SearchConfigurationModel>.setIsViager(isViager: Boolean) {
    this.setSearchConfigurationModel(
        value?.copy(
            isViager = isViager
        )
    )
}

/**
 * The given list replaces the old one as is. Because copy keeps the reference, later changes to a
 * mutable list passed here show up in the model without notifying observers.
 */
fun MutableLiveData<SearchConfigurationModel>.setListCriteria(listCriteria: List<String>) {
    this.setSearchConfigurationModel(
        value?.copy(
            listCriteria = listCriteria
        )
    )
}

/**
 * Each habitation type setter flips one flag of habitationTypes and leaves the others alone, so
 * several types can be included at once.
 */
fun MutableLiveData<SearchConfigurationModel>.setHouseHabitationType(isIncluded: Boolean) {
    this.setSearchConfigurationModel(
        value?.copy(
            habitationTypes = value?.habitationTypes?.copy(
                house = isIncluded
            )
        )
    )
}

fun MutableLiveData<SearchConfigurationModel>.setApartmentHabitationType(isIncluded: Boolean) {
    this.setSearchConfigurationModel(
        value?.copy(
            habitationTypes = value?.habitationTypes?.copy(
                appartement = isIncluded
            )
        )
    )
}

fun MutableLiveData<SearchConfigurationModel>.setLandHabitationType(isIncluded: Boolean) {
    this.setSearchConfigurationModel(
        value?.copy(
            habitationTypes = value?.habitationTypes?.copy(
                land = isIncluded
            )
        )
    )
}

fun MutableLiveData<SearchConfigurationModel>.setCastleHabitationType(isIncluded: Boolean) {
    this.setSearchConfigurationModel(
        value?.copy(
            habitationTypes = value?.habitationTypes?.copy(
                castle = isIncluded
            )
        )
    )
}

fun MutableLiveData<SearchConfigurationModel>.setBusinessHabitationType(isIncluded: Boolean) {
    this.setSearchConfigurationModel(
        value?.copy(
            habitationTypes = value?.habitationTypes?.copy(
                business = isIncluded
            )
        )
    )
}

fun MutableLiveData<SearchConfigurationModel>.setBuildingHabitationType(isIncluded: Boolean) {
    this.setSearchConfigurationModel(
        value?.copy(
            habitationTypes = value?.habitationTypes?.copy(
                building = isIncluded
            )
        )
    )
}

fun MutableLiveData<SearchConfigurationModel>.setParkingHabitationType(isIncluded: Boolean) {
    this.setSearchConfigurationModel(
        value?.copy(
            habitationTypes = value?.habitationTypes?.copy(
                parking = isIncluded
            )
        )
    )
}

/**
 * Every setter of a SearchConfiguration field routes through here. Passing null clears the whole
 * group; after that, those setters copy from null and keep writing null.
 */
fun MutableLiveData<SearchConfigurationModel>.setSearchConfiguration(searchConfiguration: SearchConfiguration?) {
    this.setSearchConfigurationModel(
        value?.copy(
            searchConfiguration = searchConfiguration
        )
    )
}

/**
 * Stores locationMode.value, not the SearchArea itself; setSortOrder and setAdvertType do the same
 * for their types.
 */
fun MutableLiveData<SearchConfigurationModel>.setLocationMode(locationMode: SearchArea) {
    this.setSearchConfiguration(
        searchConfiguration = value?.searchConfiguration?.copy(
            locationMode = locationMode.value
        )
    )
}

fun MutableLiveData<SearchConfigurationModel>.setIsPrivateListing(isPrivateListing: Boolean) {
    this.setSearchConfiguration(
        searchConfiguration = value?.searchConfiguration?.copy(
            isPrivateListing = isPrivateListing
        )
    )
}

/**
 * null is accepted and stored as the page number; handlePropertySearchUpdate sets the page back to
 * 1.
 */
fun MutableLiveData<SearchConfigurationModel>.setPageNumber(pageNumber: Int?) {
    this.setSearchConfiguration(
        searchConfiguration = value?.searchConfiguration?.copy(
            pageNumber = pageNumber
        )
    )
}

/**
 * The new and old advert flags are separate fields, so setting one never changes the other.
 */
fun MutableLiveData<SearchConfigurationModel>.setIsNewAdverts(newAdverts: Boolean) {
    this.setSearchConfiguration(
        searchConfiguration = value?.searchConfiguration?.copy(
            isNewAdverts = newAdverts
        )
    )
}

fun MutableLiveData<SearchConfigurationModel>.setWithVideoLink(hasVideo: Boolean) {
    this.setSearchConfiguration(
        searchConfiguration = value?.searchConfiguration?.copy(
            withVideoLink = hasVideo
        )
    )
}

fun MutableLiveData<SearchConfigurationModel>.setWithVisual3DLink(has3dVisual: Boolean) {
    this.setSearchConfiguration(
        searchConfiguration = value?.searchConfiguration?.copy(
            withVisual3DLink = has3dVisual
        )
    )
}

fun MutableLiveData<SearchConfigurationModel>.setReducePrice(price: Boolean) {
    this.setSearchConfiguration(
        searchConfiguration = value?.searchConfiguration?.copy(
            reducePrice = price
        )
    )
}

fun MutableLiveData<SearchConfigurationModel>.setSortOrder(sortOrder: SortOrder) {
    this.setSearchConfiguration(
        searchConfiguration = value?.searchConfiguration?.copy(
            sortOrder = sortOrder.value
        )
    )
}

fun MutableLiveData<SearchConfigurationModel>.setIsOldAdverts(oldAdverts: Boolean) {
    this.setSearchConfiguration(
        searchConfiguration = value?.searchConfiguration?.copy(
            isOldAdverts = oldAdverts
        )
    )
}

fun MutableLiveData<SearchConfigurationModel>.setIsAgencyListing(agencyListing: Boolean) {
    this.setSearchConfiguration(
        searchConfiguration = value?.searchConfiguration?.copy(
            isAgencyListing = agencyListing
        )
    )
}

fun MutableLiveData<SearchConfigurationModel>.setAdvertType(advertType: ListingType) {
    this.setSearchConfiguration(
        searchConfiguration = value?.searchConfiguration?.copy(
            advertType = advertType.value
        )
    )
}

fun MutableLiveData<SearchConfigurationModel>.setCountryId(countryId: String) {
    this.setSearchConfiguration(
        searchConfiguration = value?.searchConfiguration?.copy(
            countryId = countryId
        )
    )
}

/**
 * The radius, polygonal and isochrone requests are stored side by side. Setting one leaves the
 * other two in place, and null clears only this one.
 */
fun MutableLiveData<SearchConfigurationModel>.setRadiusRequest(radiusRequest: RadiusRequest?) {
    this.setSearchConfiguration(
        searchConfiguration = value?.searchConfiguration?.copy(
            radiusRequest = radiusRequest
        )
    )
}

fun MutableLiveData<SearchConfigurationModel>.setPolygonalRequest(polygonalRequest: PolygonalRequest?) {
    this.setSearchConfiguration(
        searchConfiguration = value?.searchConfiguration?.copy(
            polygonalRequest = polygonalRequest
        )
    )
}

fun MutableLiveData<SearchConfigurationModel>.setIsochroneRequest(isochrone: IsochroneRequest?) {
    this.setSearchConfiguration(
        searchConfiguration = value?.searchConfiguration?.copy(
            isochroneRequest = isochrone
        )
    )
}

/**
 * Fills locationsIds and locations from the same list in one copy, so the two stay the same length
 * and order.
 */
fun MutableLiveData<SearchConfigurationModel>.setLocations(locations: List<Location>) {
    this.setSearchConfiguration(
        searchConfiguration = value?.searchConfiguration?.copy(
            locationsIds = locations.map {
                // A location with no id maps to an empty string instead of being skipped, which
                // keeps the indexes aligned: ids 7 and null give a two-item list whose second
                // entry is empty.
                it.id ?: ""
            },
            locations = locations
        )
    )
}

fun MutableLiveData<SearchConfigurationModel>.setUnfurnished(unFurnished: Boolean) {
    this.setSearchConfigurationModel(
        value?.copy(
            facilities = value?.facilities?.copy(unfurnished = unFurnished)
        )
    )
}

fun MutableLiveData<SearchConfigurationModel>.setHeatIndividual(heatIndividual: Boolean) {
    this.setSearchConfigurationModel(
        value?.copy(
            heatIndividual = heatIndividual
        )
    )
}

/**
 * The min and max setters store the number as given, and nothing checks that min is at most max.
 * Calling setSurfaceMin(80) after setSurfaceMax(50) keeps both values; null removes that bound.
 */
fun MutableLiveData<SearchConfigurationModel>.setSurfaceMax(surfaceMax: Int?) {
    this.setSearchConfigurationModel(
        value?.copy(
            surfaceMax = surfaceMax
        )
    )
}

fun MutableLiveData<SearchConfigurationModel>.setSurfaceMin(surfaceMin: Int?) {
    this.setSearchConfigurationModel(
        value?.copy(
            surfaceMin = surfaceMin
        )
    )
}

fun MutableLiveData<SearchConfigurationModel>.setBudgetMax(budgetMax: Int?) {
    this.setSearchConfigurationModel(
        value?.copy(
            budgetMax = budgetMax
        )
    )
}

fun MutableLiveData<SearchConfigurationModel>.setBudgetMin(budgetMin: Int?) {
    this.setSearchConfigurationModel(
        value?.copy(
            budgetMin = budgetMin
        )
    )
}

fun MutableLiveData<SearchConfigurationModel>.setRoomMax(roomMax: Int?) {
    this.setSearchConfigurationModel(
        value?.copy(
            roomMax = roomMax
        )
    )
}

fun MutableLiveData<SearchConfigurationModel>.setRoomMin(roomMin: Int?) {
    this.setSearchConfigurationModel(
        value?.copy(
            roomMin = roomMin
        )
    )
}

fun MutableLiveData<SearchConfigurationModel>.setBedroomMax(bedroomMax: Int?) {
    this.setSearchConfigurationModel(
        value?.copy(
            bedroomMax = bedroomMax
        )
    )
}

fun MutableLiveData<SearchConfigurationModel>.setBedroomMin(bedroomMin: Int?) {
    this.setSearchConfigurationModel(
        value?.copy(
            bedroomMin = bedroomMin
        )
    )
}

/**
 * The land surface bounds are separate from surfaceMin and surfaceMax, so setting one pair never
 * touches the other.
 */
fun MutableLiveData<SearchConfigurationModel>.setLandSurfaceMax(landMax: Int?) {
    this.setSearchConfigurationModel(
        value?.copy(
            landSurfaceMax = landMax
        )
    )
}

fun MutableLiveData<SearchConfigurationModel>.setLandSurfaceMin(landMin: Int?) {
    this.setSearchConfigurationModel(
        value?.copy(
            landSurfaceMin = landMin
        )
    )
}

/**
 * A value set here is replaced by the device language on the next handlePropertySearchUpdate.
 */
fun MutableLiveData<SearchConfigurationModel>.setCultureId(cultureId: String) {
    this.setSearchConfiguration(
        searchConfiguration = value?.searchConfiguration?.copy(
            cultureId = cultureId
        )
    )
}

/** The names the project filters call these setters by. */
fun setNewAdverts(liveData: MutableLiveData<SearchConfigurationModel>, newAdverts: Boolean) = liveData.setIsNewAdverts(newAdverts)
/**
 * These are plain forwarders that take the LiveData as a parameter; they add nothing beyond the
 * extension they call.
 */
fun setOldAdverts(liveData: MutableLiveData<SearchConfigurationModel>, oldAdverts: Boolean) = liveData.setIsOldAdverts(oldAdverts)
/**
 * Forwards to setUnfurnished, so it writes facilities.unfurnished and leaves isFurnished as it
 * was.
 */
fun MutableLiveData<SearchConfigurationModel>.setNotFurnished(notFurnished: Boolean) = setUnfurnished(notFurnished)
