package com.torvavan.common.model.visitor

import com.torvavan.common.model.search.SearchConfigurationModel
import com.squareup.moshi.Json as j_2

/**
 * Every field is nullable, including uuid, so a visitor may lack any value; the phone here is one
 * normalized string rather than a Phone object.
 */
data class Visitor(
    @field:j_2(name = "uuid")
    val uuid: String?,
    @field:j_2(name = "name")
    val name: String?,
    @field:j_2(name = "email")
    val email: String?,
    @field:j_2(name = "normalizedPhone")
    val normalizedPhone: String?,
    @field:j_2(name = "lastPropertySearch")
    val lastPropertySearch: SearchConfigurationModel?
)
