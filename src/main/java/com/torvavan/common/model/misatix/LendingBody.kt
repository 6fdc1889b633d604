/*
 * Carries a lending request's term in years and its amount for Moshi serialization.
 */
package com.torvavan.common.model.misatix

import com.squareup.moshi.Json

data class LendingBody(
    @field:Json(name = "years") val years: Int,
    @field:Json(name = "amount") val amount: Double,
)
