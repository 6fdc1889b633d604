/*
 * Carries one discussion summary for the pro side, with an advert id and contact name where
 * Discussion has name and agency name. Moshi @Json annotations bind each property to its JSON key.
 */
package com.torvavan.common.model.messaging

import com.squareup.moshi.Json

data class DiscussionPro(
    @Json(name = "discussionId") val discussionId: String?,
    @Json(name = "advertId") val advertId: String?,
    @Json(name = "date") val date: String?,
    @Json(name = "city") val city: String?,
    @Json(name = "contactName") val contactName: String?,
    @Json(name = "pic") val pic: String? = "",
    @Json(name = "infos") val infos: String? = "",
    @Json(name = "price") val price: Int? = 0,
    @Json(name = "numberNewMessages") val numberNewMessages: Int? = 0
)
