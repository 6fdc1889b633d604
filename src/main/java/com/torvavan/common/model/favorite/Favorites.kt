/*
 * Moshi model wrapping a non-null list of advert id strings under advertIds.
 */
package com.torvavan.common.model.favorite

import com.squareup.moshi.Json

data class Favorites (
    @Json(name = "advertIds") val advertIds: List<String>
)
