package com.torvavan.common.model.messaging

import com.squareup.moshi.Json

/**
 * Same shape as Discussion, but with advertId and contactName in place of name and agencyName.
 * Five fields must be passed, though null is allowed. JSON keys are fixed by the annotations.
 */
data class DiscussionPro(
    @field:Json(name = "discussionId") val discussionId: String?,
    @field:Json(name = "advertId") val advertId: String?,
    @field:Json(name = "date") val date: String?,
    @field:Json(name = "city") val city: String?,
    @field:Json(name = "contactName") val contactName: String?,
    @field:Json(name = "pic") val pic: String? = "",
    @field:Json(name = "infos") val infos: String? = "",
    @field:Json(name = "price") val price: Int? = 0,
    @field:Json(name = "numberNewMessages") val numberNewMessages: Int? = 0
)
