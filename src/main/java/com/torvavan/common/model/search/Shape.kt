package com.torvavan.common.model.search

import com.squareup.moshi.Json as j_2

/**
 * Both coordinates are nullable, so a point may arrive with either value missing.
 */
data class Shape(
    @field:j_2(name = "latitude")
    val latitude: Double?,
    @field:j_2(name = "longitude")
    val longitude: Double?
)
