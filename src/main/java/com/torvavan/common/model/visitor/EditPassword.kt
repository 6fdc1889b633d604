/*
 * Pairs the current password with its replacement in one JSON object.
 */
package com.torvavan.common.model.visitor

import com.squareup.moshi.Json

data class EditPassword(
    @field:Json(name = "currentPassword")
    val currentPassword: String,
    @field:Json(name = "newPassword")
    val newPassword: String
)
