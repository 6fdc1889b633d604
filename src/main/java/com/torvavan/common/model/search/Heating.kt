package com.torvavan.common.model.search

import com.squareup.moshi.Json

/**
 * Heating flags are independent booleans; "none" sits beside the others, so it can be true
 * together with any fuel flag.
 */
data class Heating(
    @field:Json(name = "fuel") val fuel: Boolean = false,
    @field:Json(name = "gas") val gas: Boolean = false,
    @field:Json(name = "wood") val wood: Boolean = false,
    @field:Json(name = "electric") val electric: Boolean = false,
    @field:Json(name = "none") val none: Boolean = false,
    @field:Json(name = "col") val col: Boolean = false,
    @field:Json(name = "geo") val geo: Boolean = false,
    @field:Json(name = "aero") val aero: Boolean = false,
    @field:Json(name = "sol") val sol: Boolean = false
)
