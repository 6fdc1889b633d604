package com.torvavan.common.model.visitor

import com.squareup.moshi.Json as j_2

/**
 * Carries the current password alongside the new one in a single request body.
 */
data class EditPassword(
    @field:j_2(name = "currentPassword")
    val currentPassword: String,
    @field:j_2(name = "newPassword")
    val newPassword: String
)
