package com.torvavan.common.model.search

import com.squareup.moshi.Json as j_2

/**
 * Each kitchen type is an independent flag defaulting to false, so several can be true at once and
 * an omitted key reads as false.
 */
data class Kitchen(
    @j_2(name = "hasAmerican")
    val hasAmerican: Boolean = false,
    @j_2(name = "hasSeparated")
    val hasSeparated: Boolean = false,
    @j_2(name = "hasKitchenette")
    val hasKitchenette: Boolean = false,
    @j_2(name = "hasFitted")
    val hasFitted: Boolean = false,
)
