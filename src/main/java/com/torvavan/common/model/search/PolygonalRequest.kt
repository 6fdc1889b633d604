package com.torvavan.common.model.search

import com.squareup.moshi.Json as j_2

/**
 * Shapes are a nullable list of lists, so one request can carry several shapes or none.
 */
data class PolygonalRequest(
    @j_2(name = "shapes")
    val shapes: List<List<Shape>>?,
)
