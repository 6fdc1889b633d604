package com.torvavan.common.model.visitor

import com.squareup.moshi.Json as j_2

/**
 * Every field is nullable, so any subset of name, email, phone or code may be sent.
 */
data class UpdateVisitor(
    @field:j_2(name = "name")
    val name: String?,
    @field:j_2(name = "email")
    val email: String?,
    @field:j_2(name = "phone")
    val phone: Phone?,
    @field:j_2(name = "code")
    val code: String?
)
