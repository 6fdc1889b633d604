/*
 * Pairs a property search with its trigger list; unlike Alert, neither field may be null.
 */
package com.torvavan.common.model.alert

import com.torvavan.common.model.search.SearchConfigurationModel
import com.squareup.moshi.Json

data class AlertUpdate(
    @Json(name = "propertySearch")
    val propertySearch: SearchConfigurationModel,
    @Json(name = "triggers")
    val triggers: List<Trigger>,
)
