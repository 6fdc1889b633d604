/*
 * Wraps a single nullable IdentityCookie under the identityCookie JSON key.
 */
package com.torvavan.common.model.visitor

import com.squareup.moshi.Json

data class VisitorResponse(
    @field:Json(name = "identityCookie")
    val identityCookie: IdentityCookie?
)
