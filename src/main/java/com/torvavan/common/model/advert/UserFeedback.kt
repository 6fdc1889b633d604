package com.torvavan.common.model.advert

import com.squareup.moshi.Json

/**
 * Only advert id, listing url and visitor phone are required. Each problem flag defaults to false
 * and otherProblem to null, so callers set only what applies. sourceTechno defaults to "android"
 * and is serialized unless overridden.
 */
data class UserFeedback(
    @field:Json(name = "advert_id") val advertId: String,
    @field:Json(name = "source_listing_url") val sourceListingUrl: String,
    @field:Json(name = "visitor_phone") val visitorPhone: String,
    @field:Json(name = "other_problem") val otherProblem: String? = null,
    @field:Json(name = "photos") val photos: Boolean = false,
    @field:Json(name = "city") val city: Boolean = false,
    @field:Json(name = "summary") val summary: Boolean = false,
    @field:Json(name = "price") val price: Boolean = false,
    @field:Json(name = "sold") val sold: Boolean = false,
    @field:Json(name = "advert_type") val advertType: Boolean = false,
    @field:Json(name = "property_type") val propertyType: Boolean = false,
    @field:Json(name = "scam") val scam: Boolean = false,
    @field:Json(name = "other") val other: Boolean = false,
    @field:Json(name = "source_techno") val sourceTechno: String = "android"
)
