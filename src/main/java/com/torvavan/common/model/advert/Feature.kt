/*
 * Pairs an Int id with display text; neither property accepts null.
 */
package com.torvavan.common.model.advert

data class Feature(
    val id: Int,
    val text: String,
)
