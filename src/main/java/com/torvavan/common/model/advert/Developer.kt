package com.torvavan.common.model.advert

import com.squareup.moshi.Json as j_2

/**
 * Fields map by j_2 name and all accept null, so partial developer records still build.
 */
data class Developer(
    @field:j_2(name = "name")
    val name: String?,
    @field:j_2(name = "address")
    val address: String?,
    @field:j_2(name = "city")
    val city: String?,
    @field:j_2(name = "phoneNumber")
    val phoneNumber: String?,
)
