package com.torvavan.common.model.alert

import com.squareup.moshi.Json as j_2

/**
 * unixTimeCreationDate is an Int, so it holds whole seconds only within 32-bit range.
 */
data class MarkAsViewed(
    @j_2(name = "unixTimeCreationDate")
    val unixTimeCreationDate: Int?,
    @j_2(name = "alertId")
    val alertId: Int?,
    @j_2(name = "medium")
    val medium: String?,
)
