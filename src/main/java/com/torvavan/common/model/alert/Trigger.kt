/*
 * Pairs a medium with an Int periodicity; both may be null.
 */
package com.torvavan.common.model.alert

import com.squareup.moshi.Json

data class Trigger(
    @Json(name = "medium")
    val medium: String?,
    @Json(name = "periodicity")
    val periodicity: Int?,
)
