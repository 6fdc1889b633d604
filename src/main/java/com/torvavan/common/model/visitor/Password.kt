/*
 * Pairs a Phone with a password string in one JSON object.
 */
package com.torvavan.common.model.visitor

import com.squareup.moshi.Json

data class Password(
    @field:Json(name = "phone")
    val phone: Phone,
    @field:Json(name = "password")
    val password: String
)
