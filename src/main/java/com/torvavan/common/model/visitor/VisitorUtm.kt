package com.torvavan.common.model.visitor

import com.squareup.moshi.Json as j_2

/**
 * Campaign parameters of the install, sent once for the visitor; absent ones serialize as null.
 */
data class VisitorUtm(
    @j_2(name = "source") val source: String?,
    @j_2(name = "medium") val medium: String?,
    @j_2(name = "campaign") val campaign: String?,
    @j_2(name = "term") val term: String?,
    @j_2(name = "content") val content: String?
)
