/*
 * Bundles seven facility flags into one search value, each mapped by Moshi to the JSON key in its
 * @Json annotation.
 */
package com.torvavan.common.model.search

import com.squareup.moshi.Json

/**
 * Flags default to false, and isFurnished and unfurnished are independent, so both or neither may
 * be true.
 */
data class Facilities(
    @Json(name = "hasCellar") val hasCellar: Boolean = false,
    @Json(name = "hasParking") val hasParking: Boolean = false,
    @Json(name = "hasElevator") val hasElevator: Boolean = false,
    @Json(name = "hasHandicapAccess") val hasHandicapAccess: Boolean = false,
    @Json(name = "hasPool") val hasPool: Boolean = false,
    @Json(name = "isFurnished") val isFurnished: Boolean = false,
    @Json(name = "unfurnished") val unfurnished: Boolean = false
)
