package com.torvavan.common.model.alert

import com.squareup.moshi.Json as j_2

/**
 * Both criteria and alert are nullable, so either may be left out.
 */
data class UpdateAlert(
    @j_2(name = "criteria")
    val criteria: String?,
    @j_2(name = "alert")
    val alert: AlertUpdate?,
)
