/*
 * Holds the access token string read from the JSON key accessToken.
 */
package com.torvavan.common.model.account

import com.squareup.moshi.Json

data class AccessToken(
    @Json(name = "accessToken") val accessToken: String
)
