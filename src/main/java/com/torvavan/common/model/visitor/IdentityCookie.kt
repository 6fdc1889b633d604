package com.torvavan.common.model.visitor

import com.squareup.moshi.Json as j_2

/**
 * Wraps the identity cookie string as an object under the "value" key.
 */
data class IdentityCookie(
    @field:j_2(name = "value")
    val value: String
)
