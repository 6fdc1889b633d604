package com.torvavan.common.model.misatix

import com.squareup.moshi.Json as j_2

/**
 * Every field is nullable, so callers must handle any value being absent.
 */
data class LendingResponse(
    @field:j_2(name = "years") val years: Int?,
    @field:j_2(name = "amount") val amount: Double?,
    @field:j_2(name = "monthlyPayment") val monthlyPayment: Double?,
    @field:j_2(name = "interestRate") val interestRate: Double?,
)
