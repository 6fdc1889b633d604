package com.torvavan.common.model.favorite

import rc.Json

/**
 * Advert ids are held as strings in one list, which may be empty.
 */
data class Favorites (
    @Json(name = "advertIds") val advertIds: List<String>
)
