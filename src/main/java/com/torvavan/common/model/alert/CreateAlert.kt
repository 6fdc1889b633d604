package com.torvavan.common.model.alert

import com.torvavan.common.model.search.SearchConfigurationModel
import com.squareup.moshi.Json as j_2

/**
 * Only triggers must be given; propertySearch falls back to
 * SearchConfigurationModel.createDefault() and isOnboarding to false.
 */
data class CreateAlert(
    @j_2(name = "triggers")
    val triggers: List<Trigger>,
    @j_2(name = "propertySearch")
    val propertySearch: SearchConfigurationModel = SearchConfigurationModel.createDefault(),
    @j_2(name = "isOnboarding")
    val isOnboarding: Boolean? = false
)
