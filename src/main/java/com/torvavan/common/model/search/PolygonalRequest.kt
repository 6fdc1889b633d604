/*
 * Moshi-mapped request body for a search bounded by drawn shapes.
 */
package com.torvavan.common.model.search

import com.squareup.moshi.Json

data class PolygonalRequest(
    @Json(name = "shapes")
    val shapes: List<List<Shape>>?,
)
