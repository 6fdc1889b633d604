package com.torvavan.common.model.misatix

import com.squareup.moshi.Json as j_2

/**
 * An empty buyers list and duplicate Buyers entries are both accepted unchanged.
 */
data class Virgil(
    @field:j_2(name = "location") val location: String,
    @field:j_2(name = "search") val search: String,
    @field:j_2(name = "buyers") val buyers: List<Buyers>
)
