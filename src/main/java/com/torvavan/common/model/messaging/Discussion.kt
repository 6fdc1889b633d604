/*
 * Carries one discussion summary read from JSON, with each property bound to the key of the same
 * name through Moshi's @Json annotations. The first three properties have no default and must be
 * passed.
 */
package com.torvavan.common.model.messaging

import com.squareup.moshi.Json

data class Discussion(
    @Json(name = "discussionId") val discussionId: String?,
    @Json(name = "date") val date: String?,
    @Json(name = "city") val city: String?,
    @Json(name = "pic") val pic: String? = "",
    @Json(name = "name") val name: String? = "",
    @Json(name = "agencyName") val agencyName: String? = "",
    @Json(name = "infos") val infos: String? = "",
    @Json(name = "price") val price: Int? = 0,
    @Json(name = "numberNewMessages") val numberNewMessages: Int? = 0
)
