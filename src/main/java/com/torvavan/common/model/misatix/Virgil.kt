/*
 * Moshi-mapped record linking a location and search text to a list of nested Buyers objects.
 */
package com.torvavan.common.model.misatix

import com.squareup.moshi.Json

data class Virgil(
    @field:Json(name = "location") val location: String,
    @field:Json(name = "search") val search: String,
    @field:Json(name = "buyers") val buyers: List<Buyers>
)
