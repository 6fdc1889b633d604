package com.torvavan.common.model.messaging

import com.squareup.moshi.Json

/**
 * Only messageId, date and message must be passed. type defaults to "message", url to empty, size
 * to zero, and the three flags to false. All values stay nullable, so readers must handle null
 * even where a default exists.
 */
data class Message(
    @field:Json(name = "messageId") val messageId: String?,
    @field:Json(name = "date") val date: String?,
    @field:Json(name = "message") val message: String?,
    @field:Json(name = "type") val type: String? = "message",
    @field:Json(name = "url") val url: String? = "",
    @field:Json(name = "size") val size: Int? = 0,
    @field:Json(name = "isReceived") val isReceived: Boolean? = false,
    @field:Json(name = "isSend") val isSend: Boolean? = false,
    @field:Json(name = "isViewed") val isViewed: Boolean? = false
)
