/*
 * Wraps nullable criteria text and a nullable AlertUpdate carrying search and triggers.
 */
package com.torvavan.common.model.alert

import com.squareup.moshi.Json

data class UpdateAlert(
    @Json(name = "criteria")
    val criteria: String?,
    @Json(name = "alert")
    val alert: AlertUpdate?,
)
