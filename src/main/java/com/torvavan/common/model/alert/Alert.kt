package com.torvavan.common.model.alert

import com.squareup.moshi.Json as j_2

/**
 * advertsCount has no j_2 name, so it is not a mapped field; it starts at 0 and the var can be set
 * after construction.
 */
data class Alert(
    @j_2(name = "criteria")
    val criteria: String?,
    @j_2(name = "isActive")
    val isActive: Boolean?,
    @j_2(name = "dateCreated")
    val dateCreated: String?,
    @j_2(name = "lastView")
    val lastView: String?,
    @j_2(name = "isManuallySaved")
    val isManuallySaved: Boolean?,
    @j_2(name = "triggers")
    var triggers: List<Trigger>?,
    var advertsCount: Int = 0,
)
