package com.torvavan.common.model.misatix

import com.squareup.moshi.Json as j_2

/**
 * All six fields are non-null strings without defaults; location and search mirror Virgil's
 * same-named fields.
 */
data class MonChasseurImmo(
    @field:j_2(name = "name") val name: String,
    @field:j_2(name = "phone") val phone: String,
    @field:j_2(name = "mail") val mail: String,
    @field:j_2(name = "project") val project: String,
    @field:j_2(name = "location") val location: String,
    @field:j_2(name = "search") val search: String
)
