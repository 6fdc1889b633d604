/*
 * Moshi-mapped set of flags for how the property faces and whether it is overlooked.
 */
package com.torvavan.common.model.search

import com.squareup.moshi.Json

/**
 * The flags are independent and each defaults to false, so several facings may be true together.
 */
data class Orientation(
    @Json(name = "isNotOverlooked")
    val isNotOverlooked: Boolean = false,

    @Json(name = "isNorthFacing")
    val isNorthFacing: Boolean = false,

    @Json(name = "isSouthFacing")
    val isSouthFacing: Boolean = false,

    @Json(name = "isWestFacing")
    val isWestFacing: Boolean = false,

    @Json(name = "isEastFacing")
    val isEastFacing: Boolean = false,
)
