package com.torvavan.common.model.advert

import com.squareup.moshi.Json as j_2

/**
 * Price is a nested object, not a number. All fields are nullable, so a lot without price, surface
 * or counts still builds.
 */
data class Lot(
    @field:j_2(name = "referenceId")
    val referenceId: String?,
    @field:j_2(name = "price")
    val price: Price?,
    @field:j_2(name = "surface")
    val surface: Int?,
    @field:j_2(name = "bedRoomCount")
    val bedRoomCount: Int?,
    @field:j_2(name = "roomCount")
    val roomCount: Int?,
    @field:j_2(name = "propertyType")
    val propertyType: Int?,
)
