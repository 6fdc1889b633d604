/*
 * Binds value, currency and currencySymbol from same-named JSON keys; each may be null.
 */
package com.torvavan.common.model.advert

import com.squareup.moshi.Json

data class Price(
    @field:Json(name = "value")
    val value: Int?,
    @field:Json(name = "currency")
    val currency: String?,
    @field:Json(name = "currencySymbol")
    val currencySymbol: String?,
)
