/*
 * Holds name, email, phone and code for an update; each may be null independently.
 */
package com.torvavan.common.model.visitor

import com.squareup.moshi.Json

data class UpdateVisitor(
    @field:Json(name = "name")
    val name: String?,
    @field:Json(name = "email")
    val email: String?,
    @field:Json(name = "phone")
    val phone: Phone?,
    @field:Json(name = "code")
    val code: String?
)
