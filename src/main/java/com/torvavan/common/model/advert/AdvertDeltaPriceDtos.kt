package com.torvavan.common.model.advert

import com.squareup.moshi.Json

/**
 * One price point; updateDate stays a raw string, with no date parsing here.
 */
data class AdvertDeltaPriceDtos(
    @field:Json(name = "price") val price: Int?,
    @field:Json(name = "updateDate") val updateDate: String?,
)
