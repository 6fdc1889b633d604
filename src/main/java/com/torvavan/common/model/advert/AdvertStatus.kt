/*
 * Maps the snake_case JSON key is_expired onto the camelCase isExpired property.
 */
package com.torvavan.common.model.advert

import com.squareup.moshi.Json

data class AdvertStatus(
    @Json(name = "is_expired") val isExpired: Boolean?,
)
