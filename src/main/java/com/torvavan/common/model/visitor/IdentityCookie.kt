/*
 * Wraps a single cookie string under the JSON key "value".
 */
package com.torvavan.common.model.visitor

import com.squareup.moshi.Json

data class IdentityCookie(
    @field:Json(name = "value")
    val value: String
)
