/*
 * Describes a visitor by uuid, name, email and normalized phone, every field nullable, with an
 * optional SearchConfigurationModel kept under the lastPropertySearch key.
 */
package com.torvavan.common.model.visitor

import com.torvavan.common.model.search.SearchConfigurationModel
import com.squareup.moshi.Json

data class Visitor(
    @field:Json(name = "uuid")
    val uuid: String?,
    @field:Json(name = "name")
    val name: String?,
    @field:Json(name = "email")
    val email: String?,
    @field:Json(name = "normalizedPhone")
    val normalizedPhone: String?,
    @field:Json(name = "lastPropertySearch")
    val lastPropertySearch: SearchConfigurationModel?
)
