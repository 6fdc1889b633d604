package com.torvavan.common.model

import com.squareup.moshi.Json

/**
 * Moshi envelope for every response; result is non-null, so a missing or null "result" fails
 * parsing unless T is nullable.
 */
data class ApiModel<T>(
    @field:Json(name = "httpStatusCode") val httpStatusCode: Int?,
    @field:Json(name = "message") val message: String?,
    @field:Json(name = "result") val result: T
)
