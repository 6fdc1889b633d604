package com.torvavan.common.model.visitor

import com.squareup.moshi.Json as j_2

/**
 * Sign-up sends the culture string together with the phone.
 */
data class PhoneSignUp(
    @field:j_2(name = "phone")
    val phone: Phone,
    @field:j_2(name = "culture")
    val culture: String
)
