package com.torvavan.common.model.alert

import com.squareup.moshi.Json as j_2

/**
 * Both fields are nullable, so a trigger may arrive without a medium or periodicity.
 */
data class Trigger(
    @j_2(name = "medium")
    val medium: String?,
    @j_2(name = "periodicity")
    val periodicity: Int?,
)
