/*
 * Generic response wrapper pairing an optional status code and message with a typed result.
 */
package com.torvavan.common.model

import com.squareup.moshi.Json

data class ApiModel<T>(
    @Json(name = "httpStatusCode") val httpStatusCode: Int?,
    @Json(name = "message") val message: String?,
    @Json(name = "result") val result: T
)
