package com.torvavan.common.model.search

import com.squareup.moshi.Json as j_2

/**
 * Radius is an Int and every field is nullable, so any of them may be omitted.
 */
data class RadiusRequest(
    @j_2(name = "latitude")
    val latitude: Double?,
    @j_2(name = "longitude")
    val longitude: Double?,
    @j_2(name = "radius")
    val radius: Int?,
)
