package com.torvavan.common.model.alert

import com.torvavan.common.model.location.Location
import com.torvavan.common.model.search.SearchConfigurationModel
import com.squareup.moshi.Json as j_2

/**
 * Only locations may be null; alert and propertySearch are non-null, and propertySearch is a var
 * that can be replaced after construction.
 */
data class AlertResponse(
    @j_2(name = "alert")
    val alert: Alert,
    @j_2(name = "propertySearch")
    var propertySearch: SearchConfigurationModel,
    @j_2(name = "locations")
    val locations: List<Location>?,
)
