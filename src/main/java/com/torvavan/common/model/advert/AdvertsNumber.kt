/*
 * Pairs an account id with its advert count, either of which may be null.
 */
package com.torvavan.common.model.advert

import com.squareup.moshi.Json

data class AdvertsNumber(
    @Json(name = "accountId") val accountId: String?,
    @Json(name = "countAdvertsForAccount") val countAdvertsForAccount: Int?,
)
