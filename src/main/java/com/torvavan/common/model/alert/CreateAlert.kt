/*
 * Only triggers must be given; propertySearch defaults to SearchConfigurationModel.createDefault()
 * and isOnboarding to false, though isOnboarding may also be null.
 */
package com.torvavan.common.model.alert

import com.torvavan.common.model.search.SearchConfigurationModel
import com.squareup.moshi.Json

data class CreateAlert(
    @Json(name = "triggers")
    val triggers: List<Trigger>,
    @Json(name = "propertySearch")
    val propertySearch: SearchConfigurationModel = SearchConfigurationModel.createDefault(),
    @Json(name = "isOnboarding")
    val isOnboarding: Boolean? = false
)
