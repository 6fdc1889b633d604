/*
 * Holds one badge: an Int id and three non-nullable strings.
 */
package com.torvavan.common.model.advert

data class Badge(
    val id: Int,
    val text: String,
    val url: String,
    val title: String,
)
