/*
 * Holds two required booleans, exists and hasPassword, in one JSON object.
 */
package com.torvavan.common.model.visitor

import com.squareup.moshi.Json

data class PhoneExists(
    @field:Json(name = "exists")
    val exists: Boolean,
    @field:Json(name = "hasPassword")
    val hasPassword: Boolean
)
