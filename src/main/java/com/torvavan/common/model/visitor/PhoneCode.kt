package com.torvavan.common.model.visitor

import com.squareup.moshi.Json as j_2

/**
 * newPassword defaults to null, so the same code body works without changing the password.
 */
data class PhoneCode(
    @field:j_2(name = "code")
    val code: String,
    @field:j_2(name = "phone")
    val phone: Phone,
    @field:j_2(name = "newPassword")
    val newPassword: String? = null
)
