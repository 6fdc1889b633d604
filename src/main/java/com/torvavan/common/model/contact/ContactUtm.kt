package com.torvavan.common.model.contact

import com.squareup.moshi.Json as j_2

/**
 * Fields are nullable so absent tracking parameters serialize as null.
 */
data class ContactUtm (
    @j_2(name = "source") val source : String?,
    @j_2(name = "medium") val medium : String?,
    @j_2(name = "campaign") val campaign : String?,
    @j_2(name = "term") val term : String?,
    @j_2(name = "content") val content : String?
)
