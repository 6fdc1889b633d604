/*
 * Carries the user and password values under matching JSON keys.
 */
package com.torvavan.common.model.account

import com.squareup.moshi.Json

data class Identification(
    @Json(name = "user") val user: String,
    @Json(name = "password") val password: String,
)
