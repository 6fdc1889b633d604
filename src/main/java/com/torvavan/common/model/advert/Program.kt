/*
 * Holds a program read from JSON with Moshi, including its developer and lots; every JSON-mapped
 * field is nullable, so missing keys end up as null.
 */
package com.torvavan.common.model.advert

import com.squareup.moshi.Json

data class Program(
    @Json(name = "id") val id: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "deliveryYear") val deliveryYear: Int?,
    @Json(name = "deliveryQuarter") val deliveryQuarter: Int?,
    @Json(name = "lotsDescription") val lotsDescription: String?,
    @Json(name = "developer") val developer: Developer?,
    @Json(name = "lots") val lots: List<Lot>?,
    var lotsList: MutableList<List<Lot>> = ArrayList()
)
