package com.torvavan.common.model.advert

import com.squareup.moshi.Json as j_2

/**
 * Value is an Int, and currency and currencySymbol are kept as separate strings, each possibly
 * null.
 */
data class Price(
    @field:j_2(name = "value")
    val value: Int?,
    @field:j_2(name = "currency")
    val currency: String?,
    @field:j_2(name = "currencySymbol")
    val currencySymbol: String?,
)
