/*
 * Moshi model linking a feedback definition id to its list of column values, with advertId
 * optional and null by default.
 */
package com.torvavan.common.model.feedback

import com.squareup.moshi.Json

data class Feedback(
    @Json(name = "feedbackDefinitionId") val feedbackDefinitionId: Int,
    @Json(name = "values") val values: List<FeedbackValues>,
    @Json(name = "advertId") val advertId: String? = null,
)
