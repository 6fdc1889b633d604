package com.torvavan.common.model.search

import com.squareup.moshi.Json

/**
 * isFurnished and unfurnished are separate flags, so both may be true or both false; nothing here
 * keeps them exclusive.
 */
data class Facilities(
    @field:Json(name = "hasCellar") val hasCellar: Boolean = false,
    @field:Json(name = "hasParking") val hasParking: Boolean = false,
    @field:Json(name = "hasElevator") val hasElevator: Boolean = false,
    @field:Json(name = "hasHandicapAccess") val hasHandicapAccess: Boolean = false,
    @field:Json(name = "hasPool") val hasPool: Boolean = false,
    @field:Json(name = "isFurnished") val isFurnished: Boolean = false,
    @field:Json(name = "unfurnished") val unfurnished: Boolean = false
)
