package com.torvavan.common.model.messaging

import com.squareup.moshi.Json

/**
 * The first three fields have no default and must always be passed, though null is allowed. The
 * rest fall back to an empty string or zero when omitted in a Kotlin call. Each field's JSON key
 * matches its property name, so renaming a property leaves the wire format unchanged.
 */
data class Discussion(
    @field:Json(name = "discussionId") val discussionId: String?,
    @field:Json(name = "date") val date: String?,
    @field:Json(name = "city") val city: String?,
    @field:Json(name = "pic") val pic: String? = "",
    @field:Json(name = "name") val name: String? = "",
    @field:Json(name = "agencyName") val agencyName: String? = "",
    @field:Json(name = "infos") val infos: String? = "",
    @field:Json(name = "price") val price: Int? = 0,
    @field:Json(name = "numberNewMessages") val numberNewMessages: Int? = 0
)
