/*
 * Wraps a nullable list of Location objects read from the JSON key value.
 */
package com.torvavan.common.model.location

import com.squareup.moshi.Json

data class LocationResponse (
    @Json(name = "value") val value: List<Location>?
)
