package com.torvavan.common.model.advert

import com.squareup.moshi.Json

/**
 * Every field from the payload may be null. lotsList has no Json annotation and defaults to an
 * empty list, so it is filled in by code after parsing rather than read from the payload.
 */
data class Program(
    @field:Json(name = "id") val id: String?,
    @field:Json(name = "name") val name: String?,
    @field:Json(name = "deliveryYear") val deliveryYear: Int?,
    @field:Json(name = "deliveryQuarter") val deliveryQuarter: Int?,
    @field:Json(name = "lotsDescription") val lotsDescription: String?,
    @field:Json(name = "developer") val developer: Developer?,
    @field:Json(name = "lots") val lots: List<Lot>?,
    var lotsList: MutableList<List<Lot>> = ArrayList()
)
