/*
 * Moshi-mapped set of kitchen-type flags used as search criteria.
 */
package com.torvavan.common.model.search

import com.squareup.moshi.Json

/**
 * Each flag defaults to false, so a kitchen type counts as selected only when it is set true.
 */
data class Kitchen(
    @Json(name = "hasAmerican")
    val hasAmerican: Boolean = false,
    @Json(name = "hasSeparated")
    val hasSeparated: Boolean = false,
    @Json(name = "hasKitchenette")
    val hasKitchenette: Boolean = false,
    @Json(name = "hasFitted")
    val hasFitted: Boolean = false,
)
