/*
 * Binds one lot from same-named JSON keys and nests a Price; every field is nullable, so a missing
 * key leaves null.
 */
package com.torvavan.common.model.advert

import com.squareup.moshi.Json

data class Lot(
    @field:Json(name = "referenceId")
    val referenceId: String?,
    @field:Json(name = "price")
    val price: Price?,
    @field:Json(name = "surface")
    val surface: Int?,
    @field:Json(name = "bedRoomCount")
    val bedRoomCount: Int?,
    @field:Json(name = "roomCount")
    val roomCount: Int?,
    @field:Json(name = "propertyType")
    val propertyType: Int?,
)
