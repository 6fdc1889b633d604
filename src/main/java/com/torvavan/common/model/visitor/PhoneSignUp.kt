/*
 * Pairs a Phone with a culture string in one JSON object.
 */
package com.torvavan.common.model.visitor

import com.squareup.moshi.Json

data class PhoneSignUp(
    @field:Json(name = "phone")
    val phone: Phone,
    @field:Json(name = "culture")
    val culture: String
)
