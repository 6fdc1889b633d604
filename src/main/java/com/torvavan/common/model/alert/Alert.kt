package com.torvavan.common.model.alert

import com.squareup.moshi.Json

/**
 * advertsCount has no Json name, so it is not a mapped field; it starts at 0 and the var can be set
 * after construction.
 */
data class Alert(
    @Json(name = "criteria")
    val criteria: String?,
    @Json(name = "isActive")
    val isActive: Boolean?,
    @Json(name = "dateCreated")
    val dateCreated: String?,
    @Json(name = "lastView")
    val lastView: String?,
    @Json(name = "isManuallySaved")
    val isManuallySaved: Boolean?,
    @Json(name = "triggers")
    var triggers: List<Trigger>?,
    var advertsCount: Int = 0,
)
