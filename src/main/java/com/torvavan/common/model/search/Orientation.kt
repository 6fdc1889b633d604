package com.torvavan.common.model.search

import com.squareup.moshi.Json as j_2

/**
 * Flags default to false and are independent, so any combination of facings, including opposite
 * ones, can be set together.
 */
data class Orientation(
    @j_2(name = "isNotOverlooked")
    val isNotOverlooked: Boolean = false,

    @j_2(name = "isNorthFacing")
    val isNorthFacing: Boolean = false,

    @j_2(name = "isSouthFacing")
    val isSouthFacing: Boolean = false,

    @j_2(name = "isWestFacing")
    val isWestFacing: Boolean = false,

    @j_2(name = "isEastFacing")
    val isEastFacing: Boolean = false,
)
