package com.torvavan.common.model.visitor

import com.squareup.moshi.Json as j_2

/**
 * identityCookie is nullable, so a response may carry no cookie at all.
 */
data class VisitorResponse(
    @field:j_2(name = "identityCookie")
    val identityCookie: IdentityCookie?
)
