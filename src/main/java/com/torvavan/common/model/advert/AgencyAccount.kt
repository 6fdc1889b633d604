package com.torvavan.common.model.advert

import com.squareup.moshi.Json as j_2

/**
 * Each field is bound through j_2 to the JSON key named in the annotation. Every property is
 * nullable, so a key missing from the payload leaves null rather than failing.
 */
data class AgencyAccount(
    @field:j_2(name = "accountType")
    val accountType: String?,
    @field:j_2(name = "agencyName")
    val agencyName: String?,
    @field:j_2(name = "address")
    val address: String?,
    @field:j_2(name = "postalCode")
    val postalCode: String?,
    @field:j_2(name = "city")
    val city: String?,
    @field:j_2(name = "countryId")
    val countryId: String?,
    @field:j_2(name = "phone")
    val phone: String?,
    @field:j_2(name = "isAntiVz")
    val isAntiVz: Boolean?,
    @field:j_2(name = "isAccountReachable")
    val isAccountReachable: Boolean?,
    @field:j_2(name = "hasHiddenContactInfo")
    val hasHiddenContactInfo: Boolean?,
    @field:j_2(name = "advertiserDisplayInfo")
    val advertiserDisplayInfo: AdvertiserDisplayInfo?,
)
