/*
 * Bundles eight dwelling feature flags into one search value that Moshi maps to the JSON keys
 * named in each @Json annotation.
 */
package com.torvavan.common.model.search

import com.squareup.moshi.Json

/**
 * Every flag defaults to false, so a caller passes only the features it wants turned on.
 */
data class Equipments(
    @Json(name = "hasTerrace") val hasTerrace: Boolean = false,
    @Json(name = "hasBalconies") val hasBalconies: Boolean = false,
    @Json(name = "hasFireplace") val hasFireplace: Boolean = false,
    @Json(name = "hasParquet") val hasParquet: Boolean = false,
    @Json(name = "hasBuildingCode") val hasBuildingCode: Boolean = false,
    @Json(name = "hasBuildingManager") val hasBuildingManager: Boolean = false,
    @Json(name = "hasClosets") val hasClosets: Boolean = false,
    @Json(name = "hasAlarm") val hasAlarm: Boolean = false
)
