/*
 * Moshi-mapped request body for an isochrone search, built from a point, transportation mode and
 * travel time.
 */
package com.torvavan.common.model.search

import com.squareup.moshi.Json

/**
 * All four fields are nullable, so any of them may be absent.
 */
data class IsochroneRequest(
    @Json(name = "latitude")
    val latitude: Double?,
    @Json(name = "longitude")
    val longitude: Double?,
    @Json(name = "transportationMode")
    val transportationMode: String?,
    @Json(name = "travelTime")
    val travelTime: Int?,
)
