package com.torvavan.common.model.visitor

import com.squareup.moshi.Json as j_2

/**
 * Separates whether the phone is known from whether it already has a password.
 */
data class PhoneExists(
    @field:j_2(name = "exists")
    val exists: Boolean,
    @field:j_2(name = "hasPassword")
    val hasPassword: Boolean
)
