/*
 * Moshi-mapped request body for a search around a centre point.
 */
package com.torvavan.common.model.search

import com.squareup.moshi.Json

/**
 * The centre coordinates and radius are all nullable.
 */
data class RadiusRequest(
    @Json(name = "latitude")
    val latitude: Double?,
    @Json(name = "longitude")
    val longitude: Double?,
    @Json(name = "radius")
    val radius: Int?,
)
