/*
 * Visit and favorite counts, each null when the value is missing.
 */
package com.torvavan.common.model.advert

import com.squareup.moshi.Json

data class AdvertPopularityStats(
    @Json(name = "nbVisits") val nbVisits: Int?,
    @Json(name = "nbFavorites") val nbFavorites: Int?,
)
