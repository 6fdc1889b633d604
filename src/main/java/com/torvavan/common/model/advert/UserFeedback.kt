/*
 * Describes a visitor's report on an advert: the required advert id, listing URL and phone,
 * boolean flags marking which aspects are wrong, and optional free text.
 */
package com.torvavan.common.model.advert

import com.squareup.moshi.Json

/**
 * Every flag defaults to false and sourceTechno defaults to "android", so callers set only the
 * flags that apply; otherProblem stays null unless it is given.
 */
data class UserFeedback(
    @Json(name = "advert_id") val advertId: String,
    @Json(name = "source_listing_url") val sourceListingUrl: String,
    @Json(name = "visitor_phone") val visitorPhone: String,
    @Json(name = "other_problem") val otherProblem: String? = null,
    @Json(name = "photos") val photos: Boolean = false,
    @Json(name = "city") val city: Boolean = false,
    @Json(name = "summary") val summary: Boolean = false,
    @Json(name = "price") val price: Boolean = false,
    @Json(name = "sold") val sold: Boolean = false,
    @Json(name = "advert_type") val advertType: Boolean = false,
    @Json(name = "property_type") val propertyType: Boolean = false,
    @Json(name = "scam") val scam: Boolean = false,
    @Json(name = "other") val other: Boolean = false,
    @Json(name = "source_techno") val sourceTechno: String = "android"
)
