/*
 * Moshi model of one location; every field is nullable, coordinates are Doubles, and label alone
 * is var, so it can be reassigned after parsing.
 */
package com.torvavan.common.model.location

import com.squareup.moshi.Json

data class Location (
    @Json(name = "id") val id: String?,
    @Json(name = "category") val category: String?,
    @Json(name = "label") var label: String?,
    @Json(name = "value") val value: String?,
    @Json(name = "latitude") val latitude: Double?,
    @Json(name = "longitude") val longitude: Double?,
)
