package com.torvavan.common.model.advert

import com.squareup.moshi.Json

/**
 * Every field is nullable, so consumers must handle absent values. nRooms and hSurface are mapped
 * by their exact JSON names, and propertyType is an unlabelled integer code.
 */
data class AdvertPro(
    @field:Json(name = "advertId") val advertId: String?,
    @field:Json(name = "status") val status: String?,
    @field:Json(name = "isValid") val isValid: Boolean?,
    @field:Json(name = "creationDate") val creationDate: String?,
    @field:Json(name = "price") val price: Int?,
    @field:Json(name = "propertyType") val propertyType: Int?,
    @field:Json(name = "nRooms") val nRooms: Int?,
    @field:Json(name = "hSurface") val hSurface: Int?,
    @field:Json(name = "mailsCount") val mailsCount: Int?,
    @field:Json(name = "city") val city: String?,
    @field:Json(name = "urlPhoto") val urlPhoto: String?,
)
