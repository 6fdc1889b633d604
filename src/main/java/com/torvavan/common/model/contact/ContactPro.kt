/*
 * Holds one advert contact entry that Moshi reads from or writes to JSON, with each key matching
 * its property name.
 */
package com.torvavan.common.model.contact

import com.squareup.moshi.Json

/**
 * Every property is nullable, including the numeric price and hSurface and the isView flag, so
 * JSON nulls are accepted.
 */
data class ContactPro (
    @Json(name = "advertId") val advertId : String?,
    @Json(name = "fullName") val fullName : String?,
    @Json(name = "creationDate") val creationDate : String?,
    @Json(name = "urlPhoto") val urlPhoto : String?,
    @Json(name = "countryId") val countryId : String?,
    @Json(name = "question") val question : String?,
    @Json(name = "type") val type : String?,
    @Json(name = "price") val price : Int?,
    @Json(name = "hSurface") val hSurface : Int?,
    @Json(name = "isView") val isView : Boolean?
)
