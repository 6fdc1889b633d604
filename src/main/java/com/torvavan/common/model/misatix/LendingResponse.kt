/*
 * Moshi-decoded lending result with years, amount, monthly payment and interest rate.
 */
package com.torvavan.common.model.misatix

import com.squareup.moshi.Json

/**
 * All four fields are nullable, so a reply lacking any key still decodes, with that field null.
 */
data class LendingResponse(
    @field:Json(name = "years") val years: Int?,
    @field:Json(name = "amount") val amount: Double?,
    @field:Json(name = "monthlyPayment") val monthlyPayment: Double?,
    @field:Json(name = "interestRate") val interestRate: Double?,
)
