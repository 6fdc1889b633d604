package com.torvavan.common.model.search

import com.torvavan.common.model.advert.Advert
import com.squareup.moshi.Json as j_2

/**
 * Both fields are nullable, so callers must handle missing counts or lists.
 */
data class SearchResultsResponse (
        @field:j_2(name = "totalAdverts")val totalAdverts: Int?,
        @field:j_2(name = "adverts")val adverts: List<Advert>?
)
