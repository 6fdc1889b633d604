package com.torvavan.common.model.location

import com.squareup.moshi.Json

/**
 * Moshi model of a country id, a latitude and longitude pair and an integer radius, all non-null
 * and required.
 */
data class RadiusBody (
    @Json(name = "countryId") val countryId: String,
    @Json(name = "latitude") val latitude: Double,
    @Json(name = "longitude") val longitude: Double,
    @Json(name = "radius") val radius: Int,
)
