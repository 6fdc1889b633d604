/*
 * Moshi-mapped search reply: the total advert count and the returned adverts, either possibly
 * null.
 */
package com.torvavan.common.model.search

import com.torvavan.common.model.advert.Advert
import com.squareup.moshi.Json

data class SearchResultsResponse (
        @field:Json(name = "totalAdverts")val totalAdverts: Int?,
        @field:Json(name = "adverts")val adverts: List<Advert>?
)
