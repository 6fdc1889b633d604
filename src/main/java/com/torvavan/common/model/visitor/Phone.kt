package com.torvavan.common.model.visitor

import com.squareup.moshi.Json as j_2

/**
 * The number is always sent together with its region code, never alone.
 */
data class Phone(
    @field:j_2(name = "number")
    val number: String,
    @field:j_2(name = "regionCode")
    val regionCode: String
)
