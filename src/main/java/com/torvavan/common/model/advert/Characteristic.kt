/*
 * Binds type, value and formattedText from same-named JSON keys; any may be null.
 */
package com.torvavan.common.model.advert

import com.squareup.moshi.Json

data class Characteristic(
    @field:Json(name = "type")
    val type: Int?,
    @field:Json(name = "value")
    val value: String?,
    @field:Json(name = "formattedText")
    val formattedText: String?,
)
