package com.torvavan.common.model.contact

import app.utils.AppUtils
import com.torvavan.common.model.search.SearchConfigurationModel
import com.squareup.moshi.Json as j_2

// countryId and cultureId default to the current search configuration
data class RequestContact (
    @j_2(name = "advertId") val advertId : String,
    @j_2(name = "fullName") val fullName : String,
    @j_2(name = "phone") val phone : String,
    @j_2(name = "email") val email : String,
    @j_2(name = "message") val message : String,
    @j_2(name = "utm") val utm : ContactUtm,
    @j_2(name = "visitorMinBudget") val visitorMinBudget : Int?,
    @j_2(name = "visitorMaxBudget") val visitorMaxBudget : Int?,
    @j_2(name = "countryId") val countryId : String = SearchConfigurationModel.Companion.instance.value?.searchConfiguration?.countryId ?: "fr",
    @j_2(name = "cultureId") val cultureId : String = SearchConfigurationModel.Companion.instance.value?.searchConfiguration?.cultureId ?: AppUtils.getDeviceLanguage()
)
