package com.torvavan.common.model.visitor

import com.squareup.moshi.Json

/**
 * Campaign parameters of the install, sent once for the visitor; absent ones serialize as null.
 */
data class VisitorUtm(
    @Json(name = "source") val source: String?,
    @Json(name = "medium") val medium: String?,
    @Json(name = "campaign") val campaign: String?,
    @Json(name = "term") val term: String?,
    @Json(name = "content") val content: String?
)
