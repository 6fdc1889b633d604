package com.torvavan.common.model.search

import com.squareup.moshi.Json as j_2

/**
 * All fields are nullable, so a request may omit any of them; the serialized names match the
 * property names.
 */
data class IsochroneRequest(
    @j_2(name = "latitude")
    val latitude: Double?,
    @j_2(name = "longitude")
    val longitude: Double?,
    @j_2(name = "transportationMode")
    val transportationMode: String?,
    @j_2(name = "travelTime")
    val travelTime: Int?,
)
