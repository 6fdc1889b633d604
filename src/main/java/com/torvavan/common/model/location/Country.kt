/*
 * Moshi model of a country with nullable id and name strings.
 */
package com.torvavan.common.model.location

import com.squareup.moshi.Json

data class Country(
    @Json(name = "id") val id: String?,
    @Json(name = "name") val name: String?,
)
