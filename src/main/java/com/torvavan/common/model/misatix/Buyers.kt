package com.torvavan.common.model.misatix

import com.squareup.moshi.Json as j_2

/**
 * All four fields are non-null strings with no default values.
 */
data class Buyers(
    @field:j_2(name = "name") val name: String,
    @field:j_2(name = "phone") val phone: String,
    @field:j_2(name = "mail") val mail: String,
    @field:j_2(name = "status") val status: String
)
