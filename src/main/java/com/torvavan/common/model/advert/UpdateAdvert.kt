package com.torvavan.common.model.advert

import com.squareup.moshi.Json

/**
 * All three fields are non-null, so each must be present in the payload.
 */
data class UpdateAdvert(
    @field:Json(name = "advert_id") val advertId: String,
    @field:Json(name = "source_url") val sourceUrl: String,
    @field:Json(name = "html") val html: String
)
