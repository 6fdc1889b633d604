/*
 * Carries the five UTM tracking values, which Moshi maps under keys equal to the property names.
 */
package com.torvavan.common.model.contact

import com.squareup.moshi.Json

/**
 * All fields are nullable, so any of them may be null.
 */
data class ContactUtm (
    @Json(name = "source") val source : String?,
    @Json(name = "medium") val medium : String?,
    @Json(name = "campaign") val campaign : String?,
    @Json(name = "term") val term : String?,
    @Json(name = "content") val content : String?
)
