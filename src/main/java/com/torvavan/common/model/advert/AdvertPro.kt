/*
 * Flat summary of one advert read from JSON, with nullable fields that callers must check before
 * use.
 */
package com.torvavan.common.model.advert

import com.squareup.moshi.Json

/**
 * Numeric fields such as propertyType stay raw Int codes, and creationDate stays a String, so no
 * mapping or date parsing happens here.
 */
data class AdvertPro(
    @Json(name = "advertId") val advertId: String?,
    @Json(name = "status") val status: String?,
    @Json(name = "isValid") val isValid: Boolean?,
    @Json(name = "creationDate") val creationDate: String?,
    @Json(name = "price") val price: Int?,
    @Json(name = "propertyType") val propertyType: Int?,
    @Json(name = "nRooms") val nRooms: Int?,
    @Json(name = "hSurface") val hSurface: Int?,
    @Json(name = "mailsCount") val mailsCount: Int?,
    @Json(name = "city") val city: String?,
    @Json(name = "urlPhoto") val urlPhoto: String?,
)
