package com.torvavan.common.model.advert

import com.squareup.moshi.Json

/**
 * Each field is bound through Json to the JSON key named in the annotation. Every property is
 * nullable, so a key missing from the payload leaves null rather than failing.
 */
data class AgencyAccount(
    @field:Json(name = "accountType")
    val accountType: String?,
    @field:Json(name = "agencyName")
    val agencyName: String?,
    @field:Json(name = "address")
    val address: String?,
    @field:Json(name = "postalCode")
    val postalCode: String?,
    @field:Json(name = "city")
    val city: String?,
    @field:Json(name = "countryId")
    val countryId: String?,
    @field:Json(name = "phone")
    val phone: String?,
    @field:Json(name = "isAntiVz")
    val isAntiVz: Boolean?,
    @field:Json(name = "isAccountReachable")
    val isAccountReachable: Boolean?,
    @field:Json(name = "hasHiddenContactInfo")
    val hasHiddenContactInfo: Boolean?,
    @field:Json(name = "advertiserDisplayInfo")
    val advertiserDisplayInfo: AdvertiserDisplayInfo?,
)
