package com.torvavan.common.model.contact

import app.utils.AppUtils
import com.torvavan.common.model.search.SearchConfigurationModel
import com.squareup.moshi.Json

// countryId and cultureId default to the current search configuration
data class RequestContact (
    @Json(name = "advertId") val advertId : String,
    @Json(name = "fullName") val fullName : String,
    @Json(name = "phone") val phone : String,
    @Json(name = "email") val email : String,
    @Json(name = "message") val message : String,
    @Json(name = "utm") val utm : ContactUtm,
    @Json(name = "visitorMinBudget") val visitorMinBudget : Int?,
    @Json(name = "visitorMaxBudget") val visitorMaxBudget : Int?,
    @Json(name = "countryId") val countryId : String = SearchConfigurationModel.Companion.instance.value?.searchConfiguration?.countryId ?: "fr",
    @Json(name = "cultureId") val cultureId : String = SearchConfigurationModel.Companion.instance.value?.searchConfiguration?.cultureId ?: AppUtils.getDeviceLanguage()
)
