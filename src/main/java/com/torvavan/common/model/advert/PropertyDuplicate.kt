/*
 * Pairs an advert id with a company name, both nullable JSON fields.
 */
package com.torvavan.common.model.advert

import com.squareup.moshi.Json

data class PropertyDuplicate(
    @Json(name = "advertId") val advertId: String?,
    @Json(name = "companyName") val companyName: String?
)
