/*
 * Pairs a code with its Phone; newPassword defaults to null when not supplied.
 */
package com.torvavan.common.model.visitor

import com.squareup.moshi.Json

data class PhoneCode(
    @field:Json(name = "code")
    val code: String,
    @field:Json(name = "phone")
    val phone: Phone,
    @field:Json(name = "newPassword")
    val newPassword: String? = null
)
