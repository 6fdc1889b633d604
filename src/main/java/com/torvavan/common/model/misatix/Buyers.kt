/*
 * Moshi-mapped record of one buyer's name, phone, mail and status, each kept as plain text.
 */
package com.torvavan.common.model.misatix

import com.squareup.moshi.Json

data class Buyers(
    @field:Json(name = "name") val name: String,
    @field:Json(name = "phone") val phone: String,
    @field:Json(name = "mail") val mail: String,
    @field:Json(name = "status") val status: String
)
