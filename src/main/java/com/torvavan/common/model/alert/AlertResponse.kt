/*
 * Carries one alert with its property search and optional locations; propertySearch is a var, so
 * it can be replaced after parsing.
 */
package com.torvavan.common.model.alert

import com.torvavan.common.model.location.Location
import com.torvavan.common.model.search.SearchConfigurationModel
import com.squareup.moshi.Json

data class AlertResponse(
    @Json(name = "alert")
    val alert: Alert,
    @Json(name = "propertySearch")
    var propertySearch: SearchConfigurationModel,
    @Json(name = "locations")
    val locations: List<Location>?,
)
