package com.torvavan.common.model.search

import com.squareup.moshi.Json

/**
 * Every type defaults to false, so an empty object selects no type. The "new" key maps to a
 * property named with backticks-free identifier new.
 */
data class HabitationTypes(
    @field:Json(name = "house") val house: Boolean = false,
    @field:Json(name = "appartement") val appartement: Boolean = false,
    @field:Json(name = "castle") val castle: Boolean = false,
    @field:Json(name = "new") val new: Boolean = false,
    @field:Json(name = "land") val land: Boolean = false,
    @field:Json(name = "business") val business: Boolean = false,
    @field:Json(name = "building") val building: Boolean = false,
    @field:Json(name = "parking") val parking: Boolean = false
)
