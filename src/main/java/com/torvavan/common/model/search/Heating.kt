/*
 * Bundles nine heating flags into one search value, each mapped by Moshi to the JSON key in its
 * @Json annotation.
 */
package com.torvavan.common.model.search

import com.squareup.moshi.Json

/**
 * Flags default to false and nothing links them, so none can be true alongside the other flags.
 */
data class Heating(
    @Json(name = "fuel") val fuel: Boolean = false,
    @Json(name = "gas") val gas: Boolean = false,
    @Json(name = "wood") val wood: Boolean = false,
    @Json(name = "electric") val electric: Boolean = false,
    @Json(name = "none") val none: Boolean = false,
    @Json(name = "col") val col: Boolean = false,
    @Json(name = "geo") val geo: Boolean = false,
    @Json(name = "aero") val aero: Boolean = false,
    @Json(name = "sol") val sol: Boolean = false
)
