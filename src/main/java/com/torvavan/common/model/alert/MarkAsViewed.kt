/*
 * Holds a Unix creation time as an Int, an alert id and a medium; all three may be null.
 */
package com.torvavan.common.model.alert

import com.squareup.moshi.Json

data class MarkAsViewed(
    @Json(name = "unixTimeCreationDate")
    val unixTimeCreationDate: Int?,
    @Json(name = "alertId")
    val alertId: Int?,
    @Json(name = "medium")
    val medium: String?,
)
