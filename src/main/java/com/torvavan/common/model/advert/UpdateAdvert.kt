/*
 * Carries an advert id with its source URL and HTML, all as required non-null strings.
 */
package com.torvavan.common.model.advert

import com.squareup.moshi.Json

data class UpdateAdvert(
    @Json(name = "advert_id") val advertId: String,
    @Json(name = "source_url") val sourceUrl: String,
    @Json(name = "html") val html: String
)
