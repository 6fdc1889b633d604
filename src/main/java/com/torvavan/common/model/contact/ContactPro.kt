package com.torvavan.common.model.contact

import com.squareup.moshi.Json as j_2

/**
 * Every field is nullable, so a response missing any key still maps; price and hSurface stay null
 * rather than zero.
 */
data class ContactPro (
    @j_2(name = "advertId") val advertId : String?,
    @j_2(name = "fullName") val fullName : String?,
    @j_2(name = "creationDate") val creationDate : String?,
    @j_2(name = "urlPhoto") val urlPhoto : String?,
    @j_2(name = "countryId") val countryId : String?,
    @j_2(name = "question") val question : String?,
    @j_2(name = "type") val type : String?,
    @j_2(name = "price") val price : Int?,
    @j_2(name = "hSurface") val hSurface : Int?,
    @j_2(name = "isView") val isView : Boolean?
)
