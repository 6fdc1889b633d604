/*
 * Carries one chat message, with each property bound to its JSON key by a Moshi @Json annotation.
 * If not given, type defaults to "message" and the other optional fields to empty, zero or false.
 */
package com.torvavan.common.model.messaging

import com.squareup.moshi.Json

data class Message(
    @Json(name = "messageId") val messageId: String?,
    @Json(name = "date") val date: String?,
    @Json(name = "message") val message: String?,
    @Json(name = "type") val type: String? = "message",
    @Json(name = "url") val url: String? = "",
    @Json(name = "size") val size: Int? = 0,
    @Json(name = "isReceived") val isReceived: Boolean? = false,
    @Json(name = "isSend") val isSend: Boolean? = false,
    @Json(name = "isViewed") val isViewed: Boolean? = false
)
