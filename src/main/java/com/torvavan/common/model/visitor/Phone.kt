/*
 * Holds a phone number with its region code, both required strings.
 */
package com.torvavan.common.model.visitor

import com.squareup.moshi.Json

data class Phone(
    @field:Json(name = "number")
    val number: String,
    @field:Json(name = "regionCode")
    val regionCode: String
)
