/*
 * Bundles eight property type flags into one search value, each mapped by Moshi to the JSON key in
 * its @Json annotation.
 */
package com.torvavan.common.model.search

import com.squareup.moshi.Json

/**
 * Each type defaults to false, so several types, or none at all, may be chosen at once.
 */
data class HabitationTypes(
    @Json(name = "house") val house: Boolean = false,
    @Json(name = "appartement") val appartement: Boolean = false,
    @Json(name = "castle") val castle: Boolean = false,
    @Json(name = "new") val new: Boolean = false,
    @Json(name = "land") val land: Boolean = false,
    @Json(name = "business") val business: Boolean = false,
    @Json(name = "building") val building: Boolean = false,
    @Json(name = "parking") val parking: Boolean = false
)
