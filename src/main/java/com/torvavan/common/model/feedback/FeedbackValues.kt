/*
 * One feedback entry: a column definition id and its string value, both non-null.
 */
package com.torvavan.common.model.feedback

import com.squareup.moshi.Json

data class FeedbackValues(
    @Json(name = "feedbackColumnDefinitionId") val feedbackColumnDefinitionId: Int,
    @Json(name = "value") val value: String
)
