package com.torvavan.common.model.alert

import com.torvavan.common.model.search.SearchConfigurationModel
import com.squareup.moshi.Json as j_2

/**
 * Unlike Alert, both fields here are non-null, and triggers may be empty.
 */
data class AlertUpdate(
    @j_2(name = "propertySearch")
    val propertySearch: SearchConfigurationModel,
    @j_2(name = "triggers")
    val triggers: List<Trigger>,
)
