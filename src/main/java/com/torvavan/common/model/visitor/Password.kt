package com.torvavan.common.model.visitor

import com.squareup.moshi.Json as j_2

/**
 * Pairs a password with the phone it belongs to, not a standalone string.
 */
data class Password(
    @field:j_2(name = "phone")
    val phone: Phone,
    @field:j_2(name = "password")
    val password: String
)
