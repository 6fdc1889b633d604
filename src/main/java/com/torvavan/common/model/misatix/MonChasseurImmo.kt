/*
 * Moshi-mapped contact entry that pairs a person's name, phone and mail with their project,
 * location and search text.
 */
package com.torvavan.common.model.misatix

import com.squareup.moshi.Json

data class MonChasseurImmo(
    @field:Json(name = "name") val name: String,
    @field:Json(name = "phone") val phone: String,
    @field:Json(name = "mail") val mail: String,
    @field:Json(name = "project") val project: String,
    @field:Json(name = "location") val location: String,
    @field:Json(name = "search") val search: String
)
