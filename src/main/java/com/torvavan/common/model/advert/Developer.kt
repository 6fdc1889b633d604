package com.torvavan.common.model.advert

import com.squareup.moshi.Json

/**
 * Fields map by Json name and all accept null, so partial developer records still build.
 */
data class Developer(
    @field:Json(name = "name")
    val name: String?,
    @field:Json(name = "address")
    val address: String?,
    @field:Json(name = "city")
    val city: String?,
    @field:Json(name = "phoneNumber")
    val phoneNumber: String?,
)
