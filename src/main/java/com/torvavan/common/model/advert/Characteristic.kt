package com.torvavan.common.model.advert

import com.squareup.moshi.Json as j_2

/**
 * Each field is nullable, so a missing key yields null instead of an error.
 */
data class Characteristic(
    @field:j_2(name = "type")
    val type: Int?,
    @field:j_2(name = "value")
    val value: String?,
    @field:j_2(name = "formattedText")
    val formattedText: String?,
)
