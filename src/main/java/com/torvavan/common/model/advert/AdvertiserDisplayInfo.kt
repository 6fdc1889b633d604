/*
 * Advertiser name and logo URL for display, both optional strings.
 */
package com.torvavan.common.model.advert

import com.squareup.moshi.Json

data class AdvertiserDisplayInfo(
    @Json(name = "advertiserName") val advertiserName: String?,
    @Json(name = "advertiserLogoUrl") val advertiserLogoUrl: String?,
)
