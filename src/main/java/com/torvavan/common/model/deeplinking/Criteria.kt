/*
 * Moshi model holding one nullable criteria string under the JSON key criteria.
 */
package com.torvavan.common.model.deeplinking

import com.squareup.moshi.Json

data class Criteria(
    @Json(name = "criteria")
    val criteria: String?
)
