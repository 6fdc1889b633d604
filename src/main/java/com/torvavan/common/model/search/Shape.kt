/*
 * Holds a latitude/longitude pair; either coordinate may be null.
 */
package com.torvavan.common.model.search

import com.squareup.moshi.Json

data class Shape(
    @field:Json(name = "latitude")
    val latitude: Double?,
    @field:Json(name = "longitude")
    val longitude: Double?
)
