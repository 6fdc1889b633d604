/*
 * Moshi model carrying nullable terms text and a nullable excludeCoordinateLess flag.
 */
package com.torvavan.common.model.location

import com.squareup.moshi.Json

data class LocationBody (
    @Json(name = "terms")  val terms: String?,
    @Json(name = "excludeCoordinateLess") val excludeCoordinateLess: Boolean?,
)
