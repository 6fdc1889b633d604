package com.torvavan.common.model.search

import com.squareup.moshi.Json

/**
 * Each flag maps to the JSON key of the same name; every flag defaults to false, so a key absent
 * from the payload reads as not required rather than failing parsing.
 */
data class Equipments(
    @field:Json(name = "hasTerrace") val hasTerrace: Boolean = false,
    @field:Json(name = "hasBalconies") val hasBalconies: Boolean = false,
    @field:Json(name = "hasFireplace") val hasFireplace: Boolean = false,
    @field:Json(name = "hasParquet") val hasParquet: Boolean = false,
    @field:Json(name = "hasBuildingCode") val hasBuildingCode: Boolean = false,
    @field:Json(name = "hasBuildingManager") val hasBuildingManager: Boolean = false,
    @field:Json(name = "hasClosets") val hasClosets: Boolean = false,
    @field:Json(name = "hasAlarm") val hasAlarm: Boolean = false
)
