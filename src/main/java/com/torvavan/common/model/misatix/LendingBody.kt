package com.torvavan.common.model.misatix

import com.squareup.moshi.Json as j_2

/**
 * Both fields are required; nothing here range-checks years or amount.
 */
data class LendingBody(
    @field:j_2(name = "years") val years: Int,
    @field:j_2(name = "amount") val amount: Double,
)
