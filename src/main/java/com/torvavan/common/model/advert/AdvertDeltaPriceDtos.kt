/*
 * One price value with its update date, both optional and the date kept as text.
 */
package com.torvavan.common.model.advert

import com.squareup.moshi.Json

data class AdvertDeltaPriceDtos(
    @Json(name = "price") val price: Int?,
    @Json(name = "updateDate") val updateDate: String?,
)
